/*
 * Acts as the libGDX game root: create() builds the SpriteBatch, the AssetManager and the HTTP
 * request queue, then shows the loading screen. Assets are queued by loadAssets and its helpers
 * and later fetched from the same manager by key, so each getter must rebuild the exact key its
 * loader used. Server calls enqueue a parameter table with a callback that stores the returned id
 * and connections in the profile. Store products are registered by the two-argument constructor,
 * and purchase callbacks credit the chest of the session built by initSession, so that session
 * must exist before a purchase is handled.
 */
package ooo.vazana.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.f.g;
import com.badlogic.gdx.f.h;
import com.badlogic.gdx.f.i;
import com.badlogic.gdx.f.j;
import com.badlogic.gdx.f.l;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;

import java.net.URLEncoder;
import java.util.Hashtable;

import ooo.vazana.games.actor.AnchorRenderer;
import ooo.vazana.games.ability.PrefsStore;
import ooo.vazana.games.display.Display;
import ooo.vazana.games.g.http.HttpRequestQueue;
import ooo.vazana.games.g.http.PollCallback;
import ooo.vazana.games.home.LoadingScreen;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.home.ScreenListener;
import ooo.vazana.games.platform.GameBase;
import ooo.vazana.games.session.ConnectionListener;
import ooo.vazana.games.stats.Chest;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public class GameMain extends Game {
	public boolean connectStarted = false;
	/**
	 * Counts rendered frames; render() adds one per call.
	 */
	public int frameCount = 0;
	public ConnectionListener connectionListener = null;
	public PrefsStore profile;
	public FacebookAvatar facebookAvatar;
	public LoadingScreen loadingScreen;
	/**
	 * Set only by setupPurchases, which only the two-argument constructor runs; GooglePlayBilling
	 * reads it, so with the no-arg constructor it stays null.
	 */
	public i purchaseManager;
	/**
	 * Assigned from outside, by GooglePlayBilling's constructor.
	 */
	public h store;
	SpriteBatch batch;
	AssetManager assets;
	public com.badlogic.gdx.audio.Music music = null;
	public HttpRequestQueue server;
	/**
	 * Null until initSession runs; handleTransaction dereferences it and sendFacebookLogin checks
	 * it.
	 */
	MainGame session;
	/**
	 * Set to true by the no-argument callback of paymentListener.
	 */
	boolean storeReady=false;

	/**
	 * Static, so every GameMain instance shares the one set through setServices; notifyPurchase
	 * needs it set first.
	 */
	static GameBase services;

	private int level = 0;
	public GameMain(){}
	public GameMain(ConnectionListener connection,  ScreenListener screen){
      connectionListener = connection;
		screenListener = screen;
		// Runs after both listeners are stored, and registers the store products before any
		// billing setup reads purchaseManager.
		setupPurchases();
	}

	public static void setServices(GameBase platformServices){
		services =platformServices;
	}


	public
	long playSound(String sound, float vol) {
		// Volume is Display.offset times vol, e.g. 0.5 × 0.8 = 0.4. The returned instance id is
		// what stopSound takes.
		return getSound(sound).play(Display.offset * vol);
	}

	/**
	 * Frame regions are looked up by name in an atlas that must already be loaded.
	 */
	public com.badlogic.gdx.graphics.g2d.Animation getAnimation(String path, String imageNamePrefix, int frameCount, float seconds) {
		com.badlogic.gdx.utils.Array<TextureRegion> frames = new com.badlogic.gdx.utils.Array<TextureRegion>();
		TextureAtlas atlas = getAtlas(path);

		// One frame uses the bare prefix; otherwise names run prefix1..prefixN, e.g. "walk" with 3
		// gives walk1, walk2, walk3. A name missing from the atlas adds a null region.
		if (frameCount == 1) {
			frames.add(atlas.findRegion(imageNamePrefix));
		} else {
			for (int i = 1; i <= frameCount; i++) {
				frames.add(atlas.findRegion(imageNamePrefix + i));
			}
		}
		return new com.badlogic.gdx.graphics.g2d.Animation(seconds, frames);
	}

	public TextureAtlas.AtlasRegion getHealthFrame(int health) {
		// Health picks a region by list index, so values of 100 and above all map to index 99;
		// health must not be negative.
		if (health >= 100) {
			health = 99;
		}
		return getAtlas("atlases/sourceHealth.atlas").getRegions().get(health);
	}

    public TextureAtlas.AtlasRegion getAtlasRegion(String atlas, String name){
       return getAtlas(atlas).findRegion(name);
    }

    public String getUnitSpawnPath(Unit unit){
		// Returns a sound name relative to "audio/" for playSoundOnce; any type not listed falls
		// back to the miner sound.
		switch (unit.type) {
			case SPAWN_POINT:
                return "units/spawnpoint";
			case GREEN:
                return "units/green";
			case PURPLE:
                return "units/purple";
			case RED:
                return "units/red";
			case BLUE:
                return "units/blue";
			case MINER:
                return "units/miner";
		}
        return "units/miner";
    }

	@Override
	public void create() {
		batch = new SpriteBatch();
		assets = new AssetManager();
		server = new HttpRequestQueue();
		com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver resolver = new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver();
		assets.setLoader(com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.class, new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader(resolver));
		assets.setLoader(com.badlogic.gdx.graphics.g2d.BitmapFont.class, ".ttf", new com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader(resolver));
        loadingScreen = new LoadingScreen(this, null);
		setScreen(loadingScreen);

		profile = new PrefsStore();

		facebookAvatar = new FacebookAvatar(this);
	}



	public void loadSound(String name) {
		// Sounds use the key "audio/<name>.wav"; getSound builds the same key, so both must change
		// together.
		assets.load("audio/" + name + ".wav", com.badlogic.gdx.audio.Sound.class);
	}

	public void loadFont(String fontName, int size, com.badlogic.gdx.graphics.Color color,
						 float strokeSize,
						 com.badlogic.gdx.graphics.Color strokeColor,

						 boolean shadow
	) {
		com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter params = new com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter();
			// Every font is generated from this one TTF file; fontName only names the asset key,
			// so fonts differ just in size, colour and stroke.
			params.fontFileName = "fonts/AnjaElianeaccent002.ttf";

		params.fontParameters.size = size;

		params.fontParameters.color = color;
		// Stroke and shadow apply only when strokeSize is above zero, so strokeColor may be null
		// otherwise, as fontPurchaseItemHeader passes.
		if (strokeSize > 0) {

			params.fontParameters.borderWidth = strokeSize;
			params.fontParameters.borderColor = strokeColor;
            params.fontParameters.shadowColor=strokeColor;
			if(shadow) {
				// Shadow offsets follow the stroke: strokeSize 2 gives offsetY 3 and offsetX 2.
				params.fontParameters.shadowOffsetY = (int) (1 + strokeSize);
				params.fontParameters.shadowOffsetX = (int) strokeSize;
			}

		}
		// The ".ttf" suffix is what routes this key to the FreeType font loader registered in create().
		// getFont must look it up with the same suffix.
		assets.load(fontName + ".ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class, params);
	}

	public void stopSound(String sound, long soundId) {
		// soundId must come from playSound, playSoundLoop or playSoundOnce for the same sound
		// name.
		getSound(sound).stop(soundId);
	}

	public void sendPushRegistration(String playerId, String playerName, String pushToken, String obattleId, float ranking) {
		// Sent to the server queue as request "8".
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("playerId", playerId);
		params.put("playerNick", playerName);
		params.put("pushToken", pushToken);
		params.put("obattleId", obattleId);
		params.put("os", Display.scale);
		params.put("ranking", ranking);


		server.enqueue("8", params, new PollCallback() {
			@Override
			public void onResponse(JsonValue response, String error) {
				// On success the server's obattle_id becomes the profile's user id, and the whole
				// response is kept as the saved connections.
				if (error == null) {
					String obattleId = response.getString("obattle_id");
					profile.setUserId(obattleId);
					profile.saveConnections(response);
				} else {
					Geometry.logMessage(error);
				}
			}
		});
	}

	protected boolean handleTransaction(String packName, boolean wasIntalled) {
		// Maps a product id to a bonus amount: pack1 gives 80, pack2 500, pack3 1200. An unknown
		// id returns false before the chest is touched, so a batch caller can try the next one.
		Geometry.logMessage("TRANSACTION FOR:" + packName);

		int amount = 0;
		Chest chest = null;
		if (getPackName(1).equals(packName)) {
			chest = session. chest;
			amount = 80;
		} else if (getPackName(2).equals(packName)) {
			chest = session. chest;
			amount = 500;
		} else if (getPackName(3).equals(packName)) {
			chest = session. chest;
			amount = 1200;
		} else {
			return false;
		}
		// The bonus is added, collected and the chest reset in that order, all on session.chest,
		// so session must not be null here.
		chest.addBonus(amount);
		session.	chest.collectBonus();
		session.chest.reset();
		return true;
	}

	public long playSoundLoop(String sound, float vol) {
		// The sound repeats until stopSound is called with the returned id.
		return getSound(sound).loop(Display.offset * vol);
	}

	public String getPackName(int productIndex) {
		// e.g. index 2 gives "ooo.pack2"; setupPurchases registers and handleTransaction matches
		// these same strings.
		return "ooo.pack" + productIndex;
	}

    public String getAbilityThrowPath(Unit unit){
        // Types not listed, including the miner and spawn point, fall back to the blue throw
        // sound.
        switch (unit.type) {
            case GREEN:
                return "units/greenAbilityThrow";
            case PURPLE:
                return "units/purpleAbilityThrow";
            case RED:
                return "units/redAbilityThrow";
            case BLUE:
                return "units/blueAbilityThrow";
        }
        return "units/blueAbilityThrow";
    }

	@Override
	public void render() {
		// Counted before the active screen renders.
		frameCount++;
		super.render();
	}

	public void sendFacebookLogin(String facebookId) {
		// Sent as request "1" with the stored user id and ranking.
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("facebookId", facebookId);
		params.put("obattleId", profile.getUserId());
		params.put("os", Display.scale);
		params.put("ranking", profile.getRanking());
		if (profile.getName() != null) {
			String name = profile.getName();
			try {
				// The name is URL-encoded; if encoding throws, the raw name is sent.
				name = URLEncoder.encode(name, "UTF-8");
			} catch (Exception e) {
			}
			params.put("name", name);
		}
		server.enqueue("1", params, new PollCallback() {
			@Override
			public void onResponse(JsonValue response, String error) {
				if (error == null) {
					String obattleId = response.getString("obattle_id");
					// Ranking defaults to 0 when absent. The profile stores it truncated to int,
					// while the left team gets the full float.
					float ranking= response.getFloat("ranking",0f);
					profile.setRanking((int)ranking);
					// Before initSession there is no play screen to update, so only the profile
					// changes.
					if (session!= null)
						session.playScreen.round.leftTeam.setRanking(ranking);
                    Geometry.logMessage("SET FROM SERVER RANKING:"+ranking);
					profile.setUserId(obattleId);
                    Geometry.logMessage("obattleId:"+obattleId);
					profile.saveConnections(response);
				} else {
					Geometry.logMessage(error);
				}
			}
		});
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void playMusic(String sound) {
		// Stopping first keeps one track playing at a time. Unlike sounds, music takes its full
		// asset path, e.g. "audio/game/playmusic.wav".
		stopMusic();
		music = assets.get(sound, com.badlogic.gdx.audio.Music.class);
		music.setLooping(true);
		// The play track gets a 0.1 volume factor and any other track 0.6, both times
		// Display.offset.
		if(sound.equals("audio/game/playmusic.wav"))
		music.setVolume(0.1f * Display.offset);
		else
			music.setVolume(0.6f * Display.offset);
		music.play();
	}

    public void playAbilityThrow(Unit unit) {
            String path = getAbilityThrowPath(unit);
            playSoundOnce(path);
    }

	public void loadTexture(String url){
		assets.load(url, com.badlogic.gdx.graphics.Texture.class);
	}
    public void playUnitSpawn(Unit fromUnit) {
            String path=getUnitSpawnPath(fromUnit);
            playSoundOnce(path) ;

    }

	public com.badlogic.gdx.audio.Sound getSound(String name) {
		// Same key format as loadSound; the manager throws if that sound is not yet loaded.
		return getAssets().get("audio/" + name + ".wav", com.badlogic.gdx.audio.Sound.class);
	}

    public String getMovePath(Unit unit){
        // Types not listed fall back to the purple move sound.
        switch (unit.type) {
            case GREEN:
                return "units/greenMove";
            case PURPLE:
                return "units/purpleMove";
            case RED:
                return "units/redMove";
            case BLUE:
                return "units/blueMove";
        }
        return "units/purpleMove";
    }

	/**
	 * On dispose, screens are cleared first, then the assets and the batch. The connection listener
	 * is notified last.
	 */
	@Override
	public void dispose() {
		super.dispose();
		assets.dispose();

		AnchorRenderer.reset();
		batch.dispose();

		if (connectionListener != null) {
			connectionListener.requestDisconnect();
		}
	}



	public long playSoundOnce(String path) {
			// Path is relative to "audio/"; volume factor is Display.offset alone.
			return getSound(path).play(Display.offset);
	}

	public TextureAtlas getParticleAtlas() {
		return getAtlas("atlases/particles.atlas");
	}

    public void playMoveSound(Unit unit) {
        String path = getMovePath(unit);
        playSoundOnce(path);
    }

    public void onAbilityCancelled(Unit unit) {
        // The same cancel sound plays whatever unit is passed.
        playSoundOnce("game/cancelSpawn");
    }

	public TextureRegion getGeneralRegion(String region) {
		return getAtlasRegion("atlases/general.atlas", region);
	}

	public void stopMusic() {
		// music stays null until the first playMusic call.
		if (music != null && music.isPlaying())
			music.stop();
	}

	public TextureAtlas getAtlas(String url) {
		// Takes the full asset path; the atlas must already be loaded.
		return assets.get(url, TextureAtlas.class);
	}

	public void loadAssets() {
		// Only queues assets; none can be fetched until the manager has finished loading them.
		loadFonts();
		loadSound("home/clickHomeButton");
		loadSound("home/clickGlobus");
		loadSound("units/redBullet");
		loadSound("game/applause");
		loadSound("game/upgradetick");
		loadSound("units/greenBullet");
		loadSound("units/blueBullet");
		loadSound("units/purpleBullet");
		loadSound("game/foundOpponent");
		loadSound("game/sourceAppear");
		loadSound("game/swosh");
		loadSound("game/applause2");
		loadSound("game/counter");
		loadSound("units/miner");
		loadSound("units/green");
		loadSound("units/spawnPointMove");
		loadSound("units/purple");
		loadSound("units/red");
		loadSound("game/launchAbility");
		loadSound("game/movefast");
		loadSound("game/showExtra");
		loadSound("game/showExtraDown");
		loadSound("units/greenAbilityHit");
		loadSound("units/blue");
		loadSound("units/blueFight");
		loadSound("units/purpleFight");
		loadSound("units/redFight");
		loadSound("units/greenFight");
		loadSound("units/redAbilityHit");
		loadSound("units/purpleAbilityHit");
		loadSound("game/drawScore");
		loadSound("units/spawnpoint");
		loadSound("units/blueAbilityThrow");
		loadSound("units/greenAbilityThrow");
		loadSound("units/purpleAbilityThrow");
		loadSound("units/redAbilityThrow");
		loadSound("game/score");
		loadSound("game/scoreChange");
		loadSound("game/rankingChangeOne");
		loadSound("game/cancelSearch");
		loadSound("game/clickSmileyAnchor");
		loadSound("game/showSmiley");
		loadSound("game/tutorialClick");
		loadSound("game/cancelSpawn");
		loadSound("game/sourceExplosion");
		loadSound("units/blueAbilityHit");

		loadSound("units/purpleMove");
		loadSound("units/blueMove");
		loadSound("units/redMove");
		loadSound("units/greenMove");
		loadSound("units/blueMove");



		// Loaded as Music rather than Sound; playMusic must be given these exact keys.
		assets.load("audio/game/playmusic.wav", com.badlogic.gdx.audio.Music.class);
		assets.load("audio/game/homemusic.wav", com.badlogic.gdx.audio.Music.class);
		assets.load("atlases/sourceHealth.atlas", TextureAtlas.class);
		assets.load("atlases/units.atlas", TextureAtlas.class);
		assets.load("atlases/abilities.atlas", TextureAtlas.class);
		assets.load("atlases/general.atlas", TextureAtlas.class);
		assets.load("atlases/source.atlas", TextureAtlas.class);
		assets.load("atlases/particles.atlas", TextureAtlas.class);
		assets.load("atlases/background.atlas", TextureAtlas.class);
		assets.load("atlases/globus.atlas", TextureAtlas.class);
		assets.load("atlases/fireworks.atlas", TextureAtlas.class);

		loadTexture("images/selectedred3.png");
		loadTexture("images/selectedblue4.png");
         loadTexture("images/miner7.png");
        loadTexture("images/minere.png");
	}



	public com.badlogic.gdx.graphics.g2d.BitmapFont getFont(String name) {
		// The key must match loadFont's name plus ".ttf"; linear filtering is set on the font
		// texture on each call.
		com.badlogic.gdx.graphics.g2d.BitmapFont font = assets.get(name + ".ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
		font.getRegion().getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		return font;
	}

	public void loadFonts() {
		// Strokes of 0 skip the stroke colour, which is why the last font can pass null.
		loadFont("fontRankingPlayer1", 39, com.badlogic.gdx.graphics.Color.valueOf("#96510A"), 0, com.badlogic.gdx.graphics.Color.valueOf("#96510A"), false);
		loadFont("fontRankingPlayer2", 39, com.badlogic.gdx.graphics.Color.valueOf("#96510A"), 0, com.badlogic.gdx.graphics.Color.valueOf("#96510A"), false);
		loadFont("fontRankingPlayer1AddExtraGreen", 34, com.badlogic.gdx.graphics.Color.GREEN, 2, com.badlogic.gdx.graphics.Color.BLACK, false);
		loadFont("fontRankingPlayer1AddExtraRed", 34, com.badlogic.gdx.graphics.Color.RED, 2, com.badlogic.gdx.graphics.Color.BLACK, false);

		loadFont("fontBattles", 50, com.badlogic.gdx.graphics.Color.valueOf("#FFFFD0"), 1f, com.badlogic.gdx.graphics.Color.valueOf("#191970"), false);
		loadFont("fontDuration", 18, com.badlogic.gdx.graphics.Color.valueOf("#1B0E51"), 0, com.badlogic.gdx.graphics.Color.BLACK, false);
		loadFont("fontChestOpenNow", 21, com.badlogic.gdx.graphics.Color.valueOf("#34BE34"), 2f, com.badlogic.gdx.graphics.Color.valueOf("#750b08"), false);
		loadFont("fontPriceSpawn", 24, com.badlogic.gdx.graphics.Color.valueOf("#FFFFD0"), 1f, com.badlogic.gdx.graphics.Color.valueOf("#750b08"), false);
		loadFont("fontPriceSpawnAddSub", 20, com.badlogic.gdx.graphics.Color.valueOf("#FFFFD0"), 1f, com.badlogic.gdx.graphics.Color.valueOf("#750b08"), false);
		loadFont("fontSmallRed", 21, com.badlogic.gdx.graphics.Color.valueOf("#F08080"), 2, com.badlogic.gdx.graphics.Color.BLACK, false);

		loadFont("fontFightersCountRed", 24, com.badlogic.gdx.graphics.Color.valueOf("#DC143C"), 2f, com.badlogic.gdx.graphics.Color.valueOf("#240000"), false);
		loadFont("fontFightersCount", 18, com.badlogic.gdx.graphics.Color.valueOf("#91add8"), 2f, com.badlogic.gdx.graphics.Color.valueOf("#000013"), false);
		loadFont("fontMinerCount", 18, com.badlogic.gdx.graphics.Color.valueOf("#FFFFD0"), 2f, com.badlogic.gdx.graphics.Color.valueOf("#000013"), false);
		loadFont("fontHarvested", 30, com.badlogic.gdx.graphics.Color.valueOf("#FFFFD0"), 1f, com.badlogic.gdx.graphics.Color.valueOf("#750b08"), false);
		loadFont("fontPlayer1Score", 30, com.badlogic.gdx.graphics.Color.valueOf("#00beff"), 1f, com.badlogic.gdx.graphics.Color.BLACK,  false);
		loadFont("fontPlayer2Score", 30, com.badlogic.gdx.graphics.Color.valueOf("#ea5843"), 1f, com.badlogic.gdx.graphics.Color.BLACK, false);
		loadFont("fontClock", 24, com.badlogic.gdx.graphics.Color.valueOf("#FFFFD0"), 2f, com.badlogic.gdx.graphics.Color.BLACK, false);
		loadFont("fontClockLast", 60, com.badlogic.gdx.graphics.Color.RED, 2f, com.badlogic.gdx.graphics.Color.BLACK, false);
		loadFont("fontPurchaseItemHeader", 24, com.badlogic.gdx.graphics.Color.valueOf("#092B66"), 0f, null, false);
	}

	public AssetManager getAssets() {
		return assets;
	}

	public void notifyPurchase(String sku) {
		// Forwards the SKU to the platform services set by setServices.
		getServices().purchase(sku);
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	public void initSession() {
		// Each call builds a new MainGame and makes it the active screen; handleTransaction and
		// sendFacebookLogin use whichever session was built last.
		session = new MainGame(this);
		setScreen(session);
	}

    public String getOrangeProductId(){
        return "ooo.ozana.orange";
    }

    public String getPinkProductId(){
        return "ooo.ozana.pink";
    }

    public ScreenListener screenListener;

    public void setupPurchases(){
        if(Display.scale==1)
           setLevel(1);



        purchaseManager = new i();

        String setEntitlementOrange = getOrangeProductId();
        String setEntitlementPink = getPinkProductId();

        String setConsumable1 = getPackName(1);
        String setConsumable2 = getPackName(2);
        String setConsumable3 = getPackName(3);

        // Two entitlement ids and three consumables are registered; consumable ids come from
        // getPackName so they match handleTransaction's checks.
        purchaseManager.a(new com.badlogic.gdx.f.f()
                .a(g.ENTITLEMENT)
                .a(setEntitlementOrange));

        purchaseManager.a(new com.badlogic.gdx.f.f()
                .a(g.ENTITLEMENT)
                .a(setEntitlementPink));

        purchaseManager.a(new com.badlogic.gdx.f.f()
                .a(g.CONSUMABLE)
                .a(setConsumable1));

        purchaseManager.a(new com.badlogic.gdx.f.f()
                .a(g.CONSUMABLE)
                .a(setConsumable2));

        purchaseManager.a(new com.badlogic.gdx.f.f()
                .a(g.CONSUMABLE)
                .a(setConsumable3));
    }


    public GameBase getServices() {
        return services;
    }

    /**
     * Passed to initPurchases by GooglePlayBilling; single transactions go straight to
     * handleTransaction with wasIntalled false.
     */
    public j paymentListener = new j () {

        @Override
        public void a() {

            storeReady = true;

        }

        @Override
        public void a(l arg0) {
            handleTransaction(arg0.a(),false);

        }

        @Override
        public void a(Throwable arg0) {
            Geometry.logMessage("pay handleInstallError:" + arg0.getMessage());

        }

        @Override
        public void a(l[] arg0) {
            // Stops at the first transaction handleTransaction accepts; later entries in the array
            // are not processed.
            for(int i=0;i<arg0.length;i++){
                    if(handleTransaction(arg0[i].a(),true))
                        return;
            }


        }

        @Override
        public void b() {
            Geometry.logMessage("handlePurchaseCanceled");

        }

        @Override
        public void b(Throwable arg0) {
            Geometry.logMessage(arg0.getLocalizedMessage());
        }

    };

    public String pendingToken="";

}
