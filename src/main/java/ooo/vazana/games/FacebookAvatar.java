package ooo.vazana.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ag;

import de.tomgrill.gdxfacebook.b.g;
import de.tomgrill.gdxfacebook.b.h;
import de.tomgrill.gdxfacebook.b.i;
import de.tomgrill.gdxfacebook.b.j;
import de.tomgrill.gdxfacebook.b.l;
import de.tomgrill.gdxfacebook.b.m;
import de.tomgrill.gdxfacebook.b.q;
import de.tomgrill.gdxfacebook.b.r;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;

public class FacebookAvatar {

	public p avatarTexture;
	public float avatarWidth = 6f;
	public float avatarHeight = 6f;
	public MovableSprite avatarSprite = null;
	public float avatarScale = Geometry.unitSize();
	public float avatarOffset = 26f;
	public enum LoadState {
		IDLE,
		LOAD_MY_IMAGE,
		LOAD_ENEMY_IMAGE
	}
	public LoadState state = LoadState.IDLE;
	String imageUrl = "";
	PlayerShip player;
	GameMain game;
	
	/** The facebook interface */
 	de.tomgrill.gdxfacebook.b.d facebook;

	public FacebookAvatar(GameMain game) {
		super();
		this.game = game;
	}
	
	/**
	 * Clips a square pixmap to a circle, making every pixel outside the inscribed circle fully
	 * transparent. A non-square source is returned unchanged, so callers must be ready to get back
	 * the same object they passed in.
	 */
	static public com.badlogic.gdx.graphics.k roundPixmap(com.badlogic.gdx.graphics.k srcPixmap) {
	    int w = srcPixmap.b(), h = srcPixmap.c();
	    com.badlogic.gdx.graphics.k dstPixmap = new com.badlogic.gdx.graphics.k(srcPixmap.b(), srcPixmap.c(), com.badlogic.gdx.graphics.k.c_2.RGBA8888);
	    if (w != h) {
	    	Gdx.app.a("error", "Cannot create round image if width != height");
	    	// The spare destination is freed here because only the source escapes on this path.
	    	dstPixmap.e();
	    	return srcPixmap;
	    }
	    // Center and radius come from the pixel grid, so a 90x90 image has its center at (45, 45)
	    // and radius 45. The strict "<" leaves the pixels exactly on the rim transparent.
	    double cX = w / 2.0f, cY = h / 2.0f, 
	                r = w / 2.0f;
	    for (int y = 0; y < h; y++) {
	        for (int x = 0; x < w; x++) {
	            double dx = cX - x, dy = cY - y;            
	            // if pixel (x,y) is inside circle copy it to latter pixmap
	            if (Math.sqrt(dx * dx + dy * dy) < r) {
	                int color = srcPixmap.a(x, y);
	                dstPixmap.a(x, y, color);
	            } else // else pixel(x,y) transparent
	                dstPixmap.a(x, y, 0);
	        }
	    }
	    Gdx.app.a("info", "pixmal rounded!");
	    return dstPixmap;
	}
	
	private void requestMe() {
		// Runs only after login succeeds; the id it returns drives both the avatar download and
		// the server login. Any other outcome ends the login screen, as the login's do.
		j request = new j().c("me").k();
            facebook.a(request, new g<m>() {

                @Override
                public void a() {
                    finishLoading();
                }

                @Override
                public void a(i facebookException) {
                    finishLoading();
                }

                @Override
                public void a(m result) {
                    com.badlogic.gdx.utils.m json = result.a();
                    final String userId = json.d("id");
                    final String name = json.d("name");

                    game.profile.setFid(userId);
                    game.profile.setName(name);
                    
                    // The download runs before the server hears of the login, so the two can
                    // finish in either order.
                    loadAvatar(player, userId);
                    game.sendFacebookLogin(userId);
                }

                @Override
                public void a(Throwable throwable) {
                    throwable.printStackTrace();
                    finishLoading();
                }
            });
	}
	public void finishLoading() {
		if (player != null) {
        	player.game.context.homeCards.clearFlags();
        }
	}
	public void fetchProfile(PlayerShip player) {
		setPlayer(player);
		
    	/* Initialize facebook */
        h config = new h();
        // The id and the API version are fixed here and then passed to the init call below.
        config.b = "YOUR_FACEBOOK_APP_ID";
        config.c = "v2.6";

        /* Call init */
        facebook = l.a(config);

        /* Now we want to login / authenticate to the facebook service */
        com.badlogic.gdx.utils.a_2 <String> permissions = new com.badlogic.gdx.utils.a_2<String>();
        // The permission list is empty, so only the read permission type is requested. Every
        // outcome except success ends the login screen; success instead goes on to the me request.
        facebook.a(q.READ, permissions, new g<r>() {
            @Override
            public void a() {
                finishLoading();
            }

            @Override
            public void a(i error) {
            	// Assumes a player was set by fetchProfile; if player were null, this would throw
            	// inside the callback.
            	FacebookAvatar.this.player.game.context.homeCards.statusText = error.a();
                finishLoading();
            }

            @Override
            public void a(r result) {
            	// After login fire a me request
                requestMe();
            }

            @Override
            public void a(Throwable throwable) {
            	FacebookAvatar.this.player.game.context.homeCards.statusText = throwable.getMessage();
                finishLoading();
            }
        });
	}
	public void loadAvatar(PlayerShip player, String userId) {
		setPlayer(player);
		if (userId != null) {
			// Asks for a 90x90 square, so roundPixmap normally gets equal sides and can round it.
			imageUrl = System.getProperty("graph.url", "https://graph.facebook.com") + "/v3.0/" + userId + "/picture?type=square&height=90&width=90";
			downloadAvatar();
		}
	}
	public void downloadAvatar() {
		// A texture that is still pending blocks a second download. createAvatarSprite clears the
		// field afterwards, so a later call can start a new one.
		if (avatarTexture == null) {
			new Thread(new Runnable() {
					private int readInto(byte[] data, String imageUrl) {
					
				        InputStream in = null;
				        int offset = 0;
				        try {
							URL url = new URL(imageUrl);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							
							conn.setDoInput(true);
							conn.setDoOutput(false);
							conn.setUseCaches(true);
							
							conn.connect();
							in = conn.getInputStream();
							
							while (true) {
								// Reads until end of stream or until the buffer is full. Once
								// full, read asks for 0 bytes and returns 0, not -1, so this loop
								// only ends when the stream does.
								int read = in.read(data, offset, data.length - offset);
								if (read == -1) {
									break;
								}
								offset += read;
							}
				        } catch(Exception e) {
				            // Any failure reports zero bytes, so the caller shows no avatar rather
				            // than decoding a partial image.
				            offset = 0;
				        } finally {
				            ag.a(in);
				        }
				        return offset;
					}
					
					public void run() {
						// A fixed 200 KB buffer, which caps the image size that can be read.
						byte[] buffer = new byte[200 * 1024];
						int read = readInto(buffer, imageUrl);
						if (read != 0) {
							final com.badlogic.gdx.graphics.k pixmap = new com.badlogic.gdx.graphics.k(buffer, 0, read);
						    final int avatarWidth = pixmap.b();
						    final int avatarHeight = pixmap.c();
						    // Rounds each side up to a power of two, so a 90x90 image becomes
						    // 128x128. The region below still uses the real 90x90 size.
						    final int width = com.badlogic.gdx.math.d.b(pixmap.b());
						    final int height = com.badlogic.gdx.math.d.b(pixmap.c());
						    
						 
						    final com.badlogic.gdx.graphics.k roundedPixmap = roundPixmap(pixmap);
						    final com.badlogic.gdx.graphics.k resizedPixmap = new com.badlogic.gdx.graphics.k(width, height, roundedPixmap.i());
						    resizedPixmap.a(roundedPixmap, 0, 0, 0, 0, roundedPixmap.b(), roundedPixmap.c());
						    // Frees the rounded copy, then the decoded pixmap. When roundPixmap
						    // got a non-square image, the rounded copy is the decoded pixmap itself.
						    roundedPixmap.e();
						    if (roundedPixmap != pixmap) pixmap.e();
						    
						    // GL textures can only be created on the render thread, so the upload
						    // is posted there from the download thread.
						    Gdx.app.a(new Runnable() {
								
								@Override
								public void run() {
									avatarTexture = new p(new com.badlogic.gdx.graphics.m(resizedPixmap), 
											0, 0, avatarWidth, avatarHeight); 
									// The texture holds its own copy of the pixels.
									resizedPixmap.e();
								
									createAvatarSprite();
								}
							});
						}
					}
				}).start();
		}
	}


	public void setPlayer(PlayerShip player) {
		this.player = player;
	}
	public void createAvatarSprite() {
		if (player != null) {
			// The player always gets its own sprite; an opponent also fills avatarSprite. With no
			// player, only avatarSprite is set.
			player.effect = new MovableSprite(avatarTexture, avatarWidth, 1f);
					
			if (!player.isPlayer) {
				avatarSprite = new MovableSprite(avatarTexture, avatarWidth, 1f);
			}
        } else {
        	avatarSprite = new MovableSprite(avatarTexture, avatarWidth, 1f);
        }
		// Clearing the field lets downloadAvatar run again; the sprites keep their own reference
		// to the texture.
		avatarTexture = null;
	}
}
