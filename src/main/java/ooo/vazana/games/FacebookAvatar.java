/*
 * Signs a player in to Facebook, reads their id and name, and turns their profile picture into a
 * round avatar sprite. fetchProfile creates the Facebook handle and signs in, and a successful
 * sign-in calls requestMe. requestMe fills the game profile, starts loadAvatar and tells the game
 * server the id. downloadAvatar fetches and decodes the picture on a worker thread and passes the
 * pixels to the render thread, where createAvatarSprite builds the sprites. The player stored by
 * setPlayer is shared by every step and decides where the sprite goes; finishLoading clears that
 * player's home-card flags when a step ends early.
 */
package ooo.vazana.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.StreamUtils;

import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.SignInMode;
import de.tomgrill.gdxfacebook.core.SignInResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;

public class FacebookAvatar {

	public TextureRegion avatarTexture;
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
 	de.tomgrill.gdxfacebook.core.GDXFacebook facebook;

	public FacebookAvatar(GameMain game) {
		super();
		this.game = game;
	}
	
	/**
	 * Returns a new RGBA8888 pixmap, which the caller must dispose, in which pixels nearer the
	 * centre than half the width keep their colour and the rest become fully transparent. For a
	 * non-square source it returns the source itself, so a caller must compare the two before
	 * disposing both. Example for 90 by 90: the centre and radius are 45, so pixel (0,0), about
	 * 63.6 away, turns transparent, while (45,10), 35 away, is copied.
	 */
	static public com.badlogic.gdx.graphics.Pixmap roundPixmap(com.badlogic.gdx.graphics.Pixmap srcPixmap) {
	    int w = srcPixmap.getWidth(), h = srcPixmap.getHeight();
	    com.badlogic.gdx.graphics.Pixmap dstPixmap = new com.badlogic.gdx.graphics.Pixmap(srcPixmap.getWidth(), srcPixmap.getHeight(), com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
	    if (w != h) {
	    	Gdx.app.log("error", "Cannot create round image if width != height");
	    	dstPixmap.dispose();
	    	return srcPixmap;
	    }
	    double cX = w / 2.0f, cY = h / 2.0f, 
	                r = w / 2.0f;
	    for (int y = 0; y < h; y++) {
	        for (int x = 0; x < w; x++) {
	            double dx = cX - x, dy = cY - y;            
	            // if pixel (x,y) is inside circle copy it to latter pixmap
	            if (Math.sqrt(dx * dx + dy * dy) < r) {
	                int color = srcPixmap.getPixel(x, y);
	                dstPixmap.drawPixel(x, y, color);
	            } else // else pixel(x,y) transparent
	                dstPixmap.drawPixel(x, y, 0);
	        }
	    }
	    Gdx.app.log("info", "pixmal rounded!");
	    return dstPixmap;
	}
	
	private void requestMe() {
		// Runs only after login succeeds; the id it returns drives both the avatar download and
		// the server login. Any other outcome ends the login screen, as the login's do.
		GDXFacebookGraphRequest request = new GDXFacebookGraphRequest().setNode("me").useCurrentAccessToken();
            facebook.newGraphRequest(request, new GDXFacebookCallback<JsonResult>() {

                @Override
                public void onCancel() {
                    finishLoading();
                }

                @Override
                public void onError(GDXFacebookError facebookException) {
                    finishLoading();
                }

                @Override
                public void onSuccess(JsonResult result) {
                    com.badlogic.gdx.utils.JsonValue json = result.getJsonValue();
                    final String userId = json.getString("id");
                    final String name = json.getString("name");

                    game.profile.setFid(userId);
                    game.profile.setName(name);
                    
                    loadAvatar(player, userId);
                    game.sendFacebookLogin(userId);
                }

                @Override
                public void onFail(Throwable throwable) {
                    throwable.printStackTrace();
                    finishLoading();
                }
            });
	}
	/**
	 * Ends the login screen's waiting state by clearing the home cards' flags; with no player set
	 * it does nothing.
	 */
	public void finishLoading() {
		if (player != null) {
        	player.game.context.homeCards.clearFlags();
        }
	}
	/**
	 * Creates the facebook handle that requestMe later uses, so it must run before anything else
	 * in this class touches Facebook. The player is stored first because the callbacks below reach
	 * the home cards through it. Sign-in asks for read access with an empty permission list.
	 * Cancel, error and failure all end loading, and error and failure first put their message
	 * into the home cards' status text.
	 */
	public void fetchProfile(PlayerShip player) {
		setPlayer(player);
		
    	/* Initialize facebook */
        GDXFacebookConfig config = new GDXFacebookConfig();
        config.APP_ID = "YOUR_FACEBOOK_APP_ID";
        config.GRAPH_API_VERSION = "v2.6";

        /* Call init */
        facebook = GDXFacebookSystem.install(config);

        /* Now we want to login / authenticate to the facebook service */
        com.badlogic.gdx.utils.Array <String> permissions = new com.badlogic.gdx.utils.Array<String>();
        facebook.signIn(SignInMode.READ, permissions, new GDXFacebookCallback<SignInResult>() {
            @Override
            public void onCancel() {
                finishLoading();
            }

            @Override
            public void onError(GDXFacebookError error) {
            	FacebookAvatar.this.player.game.context.homeCards.statusText = error.getErrorMessage();
                finishLoading();
            }

            @Override
            public void onSuccess(SignInResult result) {
            	// After login fire a me request
                requestMe();
            }

            @Override
            public void onFail(Throwable throwable) {
            	FacebookAvatar.this.player.game.context.homeCards.statusText = throwable.getMessage();
                finishLoading();
            }
        });
	}
	/**
	 * A null id does nothing. Otherwise the host comes from the graph.url system property when it
	 * is set and from the default Graph host when it is not, and the request asks for a 90 by 90
	 * square picture.
	 */
	public void loadAvatar(PlayerShip player, String userId) {
		setPlayer(player);
		if (userId != null) {
			imageUrl = System.getProperty("graph.url", "https://graph.facebook.com") + "/v3.0/" + userId + "/picture?type=square&height=90&width=90";
			downloadAvatar();
		}
	}
	/**
	 * Does nothing while a decoded texture still waits to become a sprite; createAvatarSprite
	 * clears it, so each later call fetches again. Network reading and decoding run on a new
	 * thread, but the Texture is built inside Gdx.app.postRunnable because textures must be
	 * created on the GL thread.
	 */
	public void downloadAvatar() {
		if (avatarTexture == null) {
			new Thread(new Runnable() {
					// Reads the whole response into data and returns the byte count; any
					// exception, such as a bad URL or an HTTP error, yields 0, so run draws
					// nothing.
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
								int read = in.read(data, offset, data.length - offset);
								if (read == -1) {
									break;
								}
								offset += read;
							}
				        } catch(Exception e) {
				            offset = 0;
				        } finally {
				            StreamUtils.closeQuietly(in);
				        }
				        return offset;
					}
					
					public void run() {
						// The encoded image must fit in this 200 KB buffer.
						byte[] buffer = new byte[200 * 1024];
						int read = readInto(buffer, imageUrl);
						if (read != 0) {
							final com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(buffer, 0, read);
						    final int imageWidth = pixmap.getWidth();
						    final int imageHeight = pixmap.getHeight();
						    // The pixels are copied onto a power-of-two canvas, so 90 by 90
						    // becomes 128 by 128. The region made later covers only the original
						    // imageWidth by imageHeight corner, so the padding never shows.
						    final int width = com.badlogic.gdx.math.MathUtils.nextPowerOfTwo(pixmap.getWidth());
						    final int height = com.badlogic.gdx.math.MathUtils.nextPowerOfTwo(pixmap.getHeight());
						    
						 
						    final com.badlogic.gdx.graphics.Pixmap roundedPixmap = roundPixmap(pixmap);
						    final com.badlogic.gdx.graphics.Pixmap resizedPixmap = new com.badlogic.gdx.graphics.Pixmap(width, height, roundedPixmap.getFormat());
						    resizedPixmap.drawPixmap(roundedPixmap, 0, 0, 0, 0, roundedPixmap.getWidth(), roundedPixmap.getHeight());
						    // Frees the rounded copy, then the decoded pixmap. When roundPixmap
						    // got a non-square image, the rounded copy is the decoded pixmap itself.
						    roundedPixmap.dispose();
						    if (roundedPixmap != pixmap) pixmap.dispose();
						    
						    Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									avatarTexture = new TextureRegion(new com.badlogic.gdx.graphics.Texture(resizedPixmap), 
											0, 0, imageWidth, imageHeight); 
									// The texture holds its own copy of the pixels.
									resizedPixmap.dispose();
								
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
	/**
	 * Runs on the render thread once the texture exists. With a player set, the player's avatar
	 * always gets a sprite, and avatarSprite gets one only when the player is not on the right;
	 * with no player, only avatarSprite does. All the sprites share one region. avatarTexture is
	 * cleared afterwards so that downloadAvatar can run again.
	 */
	public void createAvatarSprite() {
		if (player != null) {
			player.avatar = new MovableSprite(avatarTexture, avatarWidth, 1f);
					
			if (!player.isRight) {
				avatarSprite = new MovableSprite(avatarTexture, avatarWidth, 1f);
			}
        } else {
        	avatarSprite = new MovableSprite(avatarTexture, avatarWidth, 1f);
        }
		avatarTexture = null;
	}
}
