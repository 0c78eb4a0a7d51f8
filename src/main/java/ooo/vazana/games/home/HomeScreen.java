/*
 * Runs the lobby side of the game: it draws the home buttons, the globe and both players'
 * rankings, and it runs a matchmaking search that is simulated by counting frames. Touches reach
 * it through contains once it is the touch controller's zone. Timed steps are queued on game.input
 * with a string tag and come back through onEventStart, where each tag starts the next step. Those
 * tags chain search, opponent found, move, sync and match start, and after a match they chain the
 * ranking change, the reward and the return home. Most state lives in package-private boolean
 * flags that the draw methods read every frame and the event handlers flip.
 */
package ooo.vazana.games.home;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.GameMain;
import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.actions.PointTarget;
import ooo.vazana.games.actions.SpriteTarget;
import ooo.vazana.games.actions.Target;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.ability.StepCalculator;
import ooo.vazana.games.actor.GameRenderer;
import ooo.vazana.games.display.Display;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.m.control.Zone;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/**
 * Acts both as the listener for every tagged timer it queues and as a touch zone; the Zone
 * movement and bounds methods do nothing here.
 */
public class HomeScreen implements EventListener ,Zone{
    public MovableSprite globeShadow= null;
    public MovableSprite closeButton= null;
    public MovableSprite cardsButton;
    public MovableSprite shopButton;
    public MovableSprite volumeOnButton;
    public MovableSprite volumeOffButton;
    public MovableSprite shareButton;
    public MovableSprite rankButton;
    public MovableSprite profileImageButton;
    public MovableSprite spinnerButton;
    public MovableSprite facebookButton;
    public MovableSprite scoreChangeBackground;
    public MovableSprite smallGlobeShadow;
    public MovableSprite extraButton;
    MainGame game;
    /**
     * Taken from game.game, so assets and game.game name the same object throughout.
     */
    public GameMain assets;
    SpriteBatch batch;
    public AnimatedSprite globe;
    /**
     * Holds a copy of the left team's source coordinates, captured once in the constructor;
     * drawScore multiplies it by 10 to place the player's ranking.
     */
    PointTarget scorePosition=new PointTarget();
    boolean homeTouched=false;
    /**
     * Used only for the large globe shadow; the globe itself is drawn at (27, 48), two units
     * higher.
     */
    Vector2 globePosition=new Vector2(27,46);
    /**
     * Passed to getAnimation and also used by resetGlobe, which rests the animation at
     * globeScale*48 = 0.96 of state time.
     */
    float globeScale=0.02f;
    public AnimatedSprite fireworksLeft;
    public AnimatedSprite fireworksRight;
    Vector2 statusPosition=new Vector2();
    /**
     * Set only by applyPendingResult; while true, the next SCORE_CHANGE_FINISH just clears it
     * instead of sending the screen home, and startGame clears it too.
     */
    boolean scoreChanging=false;
    public BitmapFont fontPlayer1;
    public BitmapFont fontPlayer2;
    public BitmapFont fontPlayer1Green;
    public BitmapFont fontPlayer1Red;
    public BitmapFont fontBattles;
    /**
     * Gates both drawing the close button and cancelling the search from a tap on it.
     */
    boolean searchCancelable=false;
    public BitmapFont currentFont;
    /**
     * Length of the simulated search in seconds; randomized to 6..12, but applyScoreChange sets it
     * to 3 when the player's rounded ranking is 0.
     */
    int searchDuration=12;
    /**
     * Set by tapping the player's body on the home screen; while true and the team has no avatar,
     * the spinner is drawn over the avatar spot.
     */
    public boolean showOverlay=false;
    boolean overlayDismissed=false;
    SpriteTarget scoreLabel;
    public SpriteTarget player1Label;
    public SpriteTarget player2Label;
    public String statusText="";
    float textRotation=0;
    /**
     * Wall-clock time in milliseconds at which checkStartTimer starts the match; 0 means no start
     * is pending.
     */
    long startTime=0;

    /**
     * MathUtils.random(int, int) includes both ends, so the result is any whole number from 6 to
     * 12.
     */
    public void randomizeSearchDuration(){searchDuration=MathUtils.random(6,12);}

    /**
     * Bounds and movement from Zone have no effect on this screen.
     */
    @Override
    public void setBounds(float x, float y, float width, float height) {

    }

    @Override
    public void moveTo(float x, float y) {

    }

    /**
     * Stores the step and picks the label's text and font. Example: -5 gives red "-5", since the
     * number already carries its sign; 7 gives green "+7"; 0 gives green "+0", except when side
     * two is winning and the left team's ranking is 1, which gives red "-0".
     */
    public void setScoreChange(int val){
        scoreChange=val;


        if(scoreChange<0){
            currentFont=fontPlayer1Red;
            scoreText =""+scoreChange;
        }else if(game.playScreen.round.isSideTwoWinning()&&(scoreChange==0)&&game.playScreen.round.leftTeam.getRanking()==1){
            currentFont=fontPlayer1Red;
            scoreText ="-0";
        }
        else if(scoreChange==0){
            currentFont=fontPlayer1Green;
            scoreText ="+0";
        }
        else{
            currentFont=fontPlayer1Green;
            scoreText ="+"+scoreChange;


        }


        // The label adopts the chosen font and is hidden until the
        // SCORE_CHANGE_FINISH_FADE_PRE_EXTRA step schedules it.
        scoreLabel.font =currentFont;
        scoreLabel.setAlpha(0);

    }

    /**
     * Reads positions from game.playScreen.round.leftTeam and rightTeam, so the play screen and
     * its round must already exist when this runs.
     */
    public HomeScreen(MainGame game){


        this.game=game;
        assets=game.game;

        batch=game.getBatch();
        globeShadow=new MovableSprite(assets.getGeneralRegion("globeShadow"),28,1);



        // Display.offset carries the sound state that isSoundOn and toggleSound use; it is loaded
        // here from the saved profile volume.
        Display.offset=game.game.profile.getVolume();
        assets.playMusic("audio/game/homemusic.wav");


        globeShadow.setPosition(globePosition);


        closeButton=new MovableSprite(assets.getGeneralRegion("close"),9,1);
        closeButton.setPosition(new Vector2(27,76));

        cardsButton=new MovableSprite("images/upgrade/cards.png",11,1);
        cardsButton.setPosition(45,20);

        shopButton=new MovableSprite("images/shopping.png",10.5f,1);
        shopButton.setPosition(9,20);



        volumeOnButton=new MovableSprite(assets.getGeneralRegion("volume_on"),6,1);
        volumeOffButton=new MovableSprite(assets.getGeneralRegion("volume_off"),6,1);

        // Both volume sprites share one position, so getVolumeButton can swap between them without
        // moving the button; share and rank sit 7 units to either side at the same height.
        volumeOnButton.setPosition(Geometry.unitSize()-7,74);
        volumeOffButton.setPosition(Geometry.unitSize()-7,74);




        shareButton=new MovableSprite(assets.getGeneralRegion("share"),6,1);
        shareButton.setPosition(Geometry.unitSize(),74);


        rankButton=new MovableSprite(assets.getGeneralRegion("rank"),6,1);
        rankButton.setPosition(Geometry.unitSize()+7,74);



        // The profile, spinner, Facebook and score-background sprites are all sized to the avatar
        // width and stacked on the left team's avatar position.
        profileImageButton=new MovableSprite(assets.getGeneralRegion("chooseImageProfile"),assets.facebookAvatar.avatarWidth,1);
        profileImageButton.setPosition(game.playScreen.round.leftTeam.getAvatarX(),game.playScreen.round.leftTeam.getAvatarY());


        spinnerButton=new MovableSprite(assets.getGeneralRegion("spinner"),assets.facebookAvatar.avatarWidth-1.5f,1);
        spinnerButton.setPosition(game.playScreen.round.leftTeam.getAvatarX(),game.playScreen.round.leftTeam.getAvatarY());

        facebookButton=new MovableSprite(assets.getGeneralRegion("facebookIcon"),assets.facebookAvatar.avatarWidth,1);
        facebookButton.setPosition(game.playScreen.round.leftTeam.getAvatarX(),game.playScreen.round.leftTeam.getAvatarY());



        scoreChangeBackground=new MovableSprite(assets.getGeneralRegion("scoreChangeBackground"),assets.facebookAvatar.avatarWidth,1);
        scoreChangeBackground.setPosition(game.playScreen.round.leftTeam.getAvatarX(),game.playScreen.round.leftTeam.getAvatarY());

        scoreChangeBackground.setAlpha(0);


        smallGlobeShadow=new MovableSprite(assets.getGeneralRegion("globeShadow"),13,1);



        Geometry.logMessage("swordsHeight:" + 13f + " swordsWidth:" + 21f);
        // The globe loops once it runs, but resetGlobe pauses it at a fixed frame until
        // tryStartSearch unpauses it for a search.
        Animation globeAnimation=assets.getAnimation("atlases/globus.atlas","Globe00",100,globeScale);
        globe=new AnimatedSprite(globeAnimation,22,22,1);
        globe.animation.setPlayMode(Animation.PlayMode.LOOP);
        resetGlobe();


        // Both fireworks play once and start hidden; drawFireworks reveals the right one after the
        // left one has run for 0.5 of state time.
        fireworksLeft=new AnimatedSprite(assets,"atlases/fireworks.atlas",36,36,1,-1,0.08f,1);
        fireworksLeft.animation.setPlayMode(Animation.PlayMode.NORMAL);
        fireworksLeft.setVisible(false);

        fireworksRight=new AnimatedSprite(assets,"atlases/fireworks.atlas",36,36,1,-1,0.08f,1);
        fireworksRight.animation.setPlayMode(Animation.PlayMode.NORMAL);
        fireworksRight.setVisible(false);






        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/AnjaElianeaccent002.ttf"));
        fontGenerator.dispose();


        fontPlayer1= assets.getFont("fontRankingPlayer1");
        fontPlayer2= assets.getFont("fontRankingPlayer2");
        fontPlayer1Green= assets.getFont("fontRankingPlayer1AddExtraGreen");
        fontPlayer1Red= assets.getFont("fontRankingPlayer1AddExtraRed");
        fontBattles= assets.getFont("fontBattles");



        // World units; drawScore scales by 10, so the change text lands at (unitSize()*10, 260).
        statusPosition.set( Geometry.unitSize(),26);
        scorePosition.setPosition(new Vector2( game.playScreen.round.leftTeam.source.position.x, game.playScreen.round.leftTeam.source.position.y));


        currentFont=fontPlayer1Green;

        // The score label starts fully transparent, so nothing shows until a score change is
        // scheduled.
        scoreLabel=new SpriteTarget(currentFont);
        scoreLabel.setAlpha(0);


        player1Label=new SpriteTarget(fontPlayer1);
        player2Label=new SpriteTarget(fontPlayer2);


        randomizeSearchDuration();



    }

    /**
     * Queues the shield and avatar together with the same delay and flag; a team without an avatar
     * gets nothing queued, not even its shield.
     */
    public void scheduleAnimation(PlayerShip team,boolean shield,int delay){

        if(team.avatar!=null) {
            game.input.schedule(team.shield, delay, this, null, shield, 0, 1f);
            game.input.schedule(team.avatar, delay, this, null, shield, 0, 1f);
        }
    }

    public void setSearchCancelable(boolean val){ searchCancelable=val; }

    /**
     * Returns true while no start is pending or its time has not come, and false on the single
     * call that fires it. Firing starts the match unless the round is paused, switches to PLAYING,
     * queues PHYSICS_SHADOW after 30 ticks and hands touches to the chat zone. It then resets
     * startTime to 0 so it cannot fire twice.
     */
    public boolean checkStartTimer(float dt){

        if(startTime>0&&startTime<= System.currentTimeMillis()){


                if (!game.playScreen.round.paused) {
                    game.playScreen.round.startMatch();
                }


            // Hides the player's overlays and ranking text during play.
            playerActive=false;
            game.setScreen(MainGame.ScreenState.PLAYING);
            game.input.addCounterLabel(null,30  ,this,"PHYSICS_SHADOW");

            game.touchController.setZone( game.playScreen.chat );
            startTime=0;

            return false;
        }else{
            return true;
        }
    }

    /**
     * A hit is any point whose distance from the target's position is at most half of
     * target.getX() plus 1; for example, getX() of 6 accepts points within 4 units.
     */
    public boolean isTouching(Target target, Vector2 point) {

        float distance=Geometry.distanceBetween(target.getPosition(),point.copy());

        if(distance<=(target.getX()/2)+1){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Pauses the globe on the same fixed frame each time, so it always rests in the same pose on
     * the home screen.
     */
    public void resetGlobe(){
        globe.paused = true;
        globe.stateTime =globeScale*48;
    }

    /**
     * Used while the screen is END_PLAYING. World-space items (bars, overlays, globe, chest) are
     * drawn before applyHudCamera, and HUD text and the chest labels after it, all inside one
     * batch begin/end.
     */
    public void render(float dt){
        game.drawBackground(dt);

        game.input.update(dt,batch);

        game.flushBatch();

        game.playScreen.physics.renderLights(false);


        batch.begin();

        if(drawEffects){
            game.playScreen.chat.hud.renderBars(batch);
        }

        drawOverlays(dt);

        // globeVisible is cleared by endMatch and set again by resetToHome, so the globe is absent
        // on the results view.
        if(globeVisible) {
            globeShadow.draw(batch);
            globe.draw(batch,27, 48, dt);
        }

        if(game.chest.opening){
            game.chest.update(dt);
        }
        if(game.chest.bonusPending){
            game.chest.drawChest();
        }

        game.applyHudCamera();

        if(game.chest.opening){
            game.chest.drawCardLabels();
        }
        if(game.chest.bonusPending){
            game.chest.drawGemCount();
        }

        if(drawEffects){
            game.playScreen.chat.hud.renderScores(batch);
        }

        drawScores();

        game.playScreen.hitEffects.render(batch, dt);

        batch.end();


    }

    /**
     * The tag leads to tryStartSearch, whose effect depends on the screen state when the delay
     * runs out.
     */
    public void scheduleNextMatch(int delay){
        game.input.addCounterLabel(null, delay, this, "WAIT_BEFORE_NEXT_MATCH");
    }

    // Applies an opponent ranking that was stored as pending in the profile
    public void applyPendingResult(){
        // A value above 0 means a result is pending; otherwise nothing happens.
        float pendingRanking=game.game.profile.getOldRanking();
        if(pendingRanking>0){
            scoreChanging=true;
            // Forces a 0 to 2 result against the stored opponent ranking so applyScoreChange
            // computes that step. The opponent ranking and the stored value are then cleared, so
            // the result is applied once.
            game.playScreen.round.leftTeam.score=0;
            game.playScreen.round.rightTeam.score=2;
            game.playScreen.round.rightTeam.setRanking(pendingRanking);
            applyScoreChange();
            startScoreAnimation();
            game.playScreen.round.rightTeam.setRanking(0);
            game.game.profile.setOldRanking(0);
        }
    }

    /**
     * Both bursts are placed on the winning body's position, 3 units left and right; with no
     * winner nothing is drawn, though the right burst can still be made visible.
     */
    public void drawFireworks(float dt){
        if(fireworksLeft.visible){
            Vector2 position=getActivePosition();
            if(position!=null){
                position.x-=3;
                fireworksLeft.draw(batch,position.x,position.y,dt);
            }
            if(fireworksLeft.stateTime>=0.5f){
                fireworksRight.setVisible(true);
            }
        }
        if(fireworksRight.visible){
            Vector2 position=getActivePosition();
            if(position!=null){
                position.x+=3;
                fireworksRight.draw(batch,position.x,position.y,dt);
            }
        }
    }

    /**
     * Clears scoreChanging and sizeSynced and arms checkStartTimer for one second ahead. It also
     * hides ranking text and queues both sources, bodies, shields and avatars with a 30-tick
     * delay.
     */
    public void startGame(){

        Geometry.logMessage("HOMEEEE startingGame");

        scoreChanging=false;
        sizeSynced=false;

        startTime= System.currentTimeMillis()+1000;
        game.setScreen(MainGame.ScreenState.BEFORE_PLAYING);


        startingGame=true;
        drawScoresEnabled=false;

        game.input.schedule(game.playScreen.round.leftTeam.source,30,this,null,false,0,1);
        game.input.schedule(game.playScreen.round.rightTeam.source,30,this,null,false,0,1);


        game.input.schedule(game.playScreen.round.leftTeam.body,30,this,null,true,0,1);
        game.input.schedule(game.playScreen.round.rightTeam.body,30,this,null,true,0,1);


        scheduleAnimation(game.playScreen.round.leftTeam,true,30);
        scheduleAnimation(game.playScreen.round.rightTeam,true,30);


        assets.playSoundOnce("game/sourceAppear");

    }

    /**
     * Counts updateGame calls since the screen was built; it gates the loading screen and appears
     * in event logs.
     */
    long renderCount=0;

    /**
     * Called every frame. The search timer and the first-60-frame loading screen draw depend on this
     * rate.
     */
    public void updateGame(float dt){


        renderCount++;

        // The round advances here only while it is still in INIT.
        if(game.playScreen.round.state== MatchController.MatchState.INIT){
            game.playScreen.round.update(dt);
        }



        // After a match the results view is drawn by render, and none of the home drawing below
        // runs.
        if(game.getScreen()== MainGame.ScreenState.END_PLAYING){

            render(dt);

            return;
        }

        if(game.getScreen()== MainGame.ScreenState.SEARCHING){
            searchCount++;

            // The search counts render calls, not seconds; at 60 per second it ends after
            // searchDuration seconds, or after 3 seconds while the round is paused. The check is
            // an exact equality, so searchCount is reset to 0 as each search starts (tryStartSearch)
            // or the match is never simulated.
            if(searchCount==60*(game.playScreen.round.paused  ?3:searchDuration)){
                // SIMULATE FINDING

                boolean lengthened=false;
                // Any duration other than the default 12 is passed to the AI as a lengthened
                // search, including the 3 set for a zero ranking.
                if(searchDuration!=12){
                    lengthened=true;
                }

                // Starts the AI opponent in place of the network match; the room opened for the
                // search is then aborted.
                game.aiController.start(true,lengthened);

                // Picks the length of the next search now, which also replaces the 3 set for a
                // zero ranking.
                randomizeSearchDuration();
                game.playScreen.session.listener.abortRoom();

                final int ranking = game.playScreen.round.leftTeam.getRankingRounded();

                // The opponent ranking is drawn from a window around the player's rounded ranking,
                // first capped at 30. Example: ranking 40 gives cappedRanking=30 and a window of
                // 28..32; ranking 10 gives 8..12.
                int cappedRanking=ranking;
                if(ranking>30){
                    cappedRanking=30;
                }

                int minRanking = cappedRanking-2;
                int maxRanking = cappedRanking+2;

                // Below 6 the window only reaches upward: ranking 4 gives 4..6, so an opponent is
                // never ranked below a weak player.
                if(cappedRanking>=6) {
                    if (minRanking < 1) {
                        minRanking = 1;
                    }
                }else{
                    minRanking=cappedRanking;

                }
                // The upper bound can only reach 32 because the ranking is capped at 30 first, so
                // the 100 limit is not reached from this path.
                if (maxRanking > 100) {
                    maxRanking = 100;
                }

                // Both bounds are inclusive, so a ranking of 10 can meet any opponent from 8 to
                // 12.
                game.playScreen.round.rightTeam.setRanking(MathUtils.random(minRanking, maxRanking));

                // A player at ranking 1 or less always meets an opponent ranked exactly 1.
                if(game.playScreen.round.leftTeam.getRankingRounded()<=1){
                    game.playScreen.round.rightTeam.setRanking(1);
                }

                // Still in SEARCHING, so this pauses the globe, hides the close button and queues
                // OPPONENT_FOUND after 10 ticks.
                tryStartSearch();

                // When this fires, tryStartSearch acts only if the screen is HOME, SEARCHING or
                // SYNCING by then; in FOUND it does nothing.
                game.input.addCounterLabel(null, 150, this, "WAIT_OPPONENT_FOUND");


            }

        }



        game.drawBackground(dt);

        // The result is ignored; the call matters only for the match start it fires once startTime
        // passes.
        checkStartTimer(dt);

        // Home buttons are hidden by tryStartSearch when a search starts and shown again by
        // resetToHome.
        if(buttonsShown) {
            getVolumeButton().draw(batch);
            shareButton.draw(batch);
            rankButton.draw(batch);

            cardsButton.draw(batch);
            shopButton.draw(batch);
        }


        if(searchCancelable) {
            closeButton.draw(batch);
        }


        globeShadow.draw(batch);


        globe.draw(batch,27, 48, dt);




        // The chest is updated and drawn only on the home screen; render handles it separately
        // after a match.
        if(game.getScreen()== MainGame.ScreenState.HOME) {
            game.chest.update(dt);
            game.chest.drawChest();
        }



        // startingGame is set by startGame and cleared by resetToHome, so towers update only in
        // the run-up to a match.
        if(startingGame) {
            game.playScreen.renderer.updateTower(game.playScreen.round.leftTeam.source, dt);
            game.playScreen.renderer.updateTower(game.playScreen.round.rightTeam.source, dt);

        }

        drawOverlays(dt);

        // Labels, ranking text and the "1v1" text are drawn in HUD space, then the world camera is
        // restored before the scheduled actions update.
        game.applyHudCamera();

        if(game.getScreen() == MainGame.ScreenState.HOME){
            game.chest.drawCardLabels();
            game.chest.drawGemCount();
        }


        if(drawScoresEnabled) {
            drawScores();
        }
        if(showVsText){
            GameRenderer.drawCenteredText(batch, fontBattles, "1v1", 270, 480, 0, 0);
        }

        game.applyWorldCamera();

        game.input.update(dt,batch);

        // The loading screen is drawn only for the first 60 render calls.
        if(renderCount<=60) {
            game.game.loadingScreen.drawLoading(dt);
        }

        game.flushBatch();


    }

    /**
     * Shows both players, fades in their bodies, shields, avatars and labels over 20 to 30 ticks,
     * and hides both source towers.
     */
    public void startOpponentRound(){

        playerActive=true;
        opponentActive=true;

        game.input.schedule(game.playScreen.round.rightTeam.body,20,this,null,false,0,1);
        game.input.schedule(game.playScreen.round.leftTeam.body,20,this,null,false,0,1);

        scheduleAnimation(game.playScreen.round.leftTeam,false,20);
        scheduleAnimation(game.playScreen.round.rightTeam,false,20);

        game.input.schedule(player2Label,30,this,null,false,0,1);
        game.input.schedule(player1Label,30,this,null,false,0,1);

        game.playScreen.round.leftTeam.source.setVisible(false);
        game.playScreen.round.rightTeam.source.setVisible(false);

    }

    /**
     * Only restarts the animations; visibility is set elsewhere, through drawFireworks and
     * endMatch.
     */
    public void showWinner(){
        fireworksLeft.restart();
        fireworksRight.restart();
    }

    public void stopRound(){
        playerActive=false;
        opponentActive=false;
    }

    /**
     * The opponent's ranking is drawn at its body position scaled by 10, and only when its rounded
     * value is above 0.
     */
    public void drawScores() {

        if (opponentActive) {
            float x = game.playScreen.round.rightTeam.body.position.x;

            float y = game.playScreen.round.rightTeam.body.position.y;
            if (game.playScreen.round.rightTeam.getRankingRounded() > 0) {
                GameRenderer.drawCenteredText(batch, fontPlayer2, "" + game.playScreen.round.rightTeam.getRankingRounded(), x * 10, y * 10, 0, textRotation);
            }
        }


        if (playerActive) {
            drawScore();
        }


    }

    /**
     * Returns null when neither side is winning, so callers must handle a draw.
     */
    public Vector2 getActivePosition(){

        PlayerShip srcTeam=null;

        if(game.playScreen.round.isSideOneWinning()){
            srcTeam=game.playScreen.round.leftTeam;
        }else if(game.playScreen.round.isSideTwoWinning()){
            srcTeam=game.playScreen.round.rightTeam;
        }else{
            return null;
        }

        return srcTeam.body.getPosition();
    }

    public void clearFlags(){
        showOverlay=false;
        overlayDismissed=false;
    }

    boolean opponentHasMoved=false;
    /**
     * Set by the CHANGE_SIZE_SYNC event and cleared again by startGame.
     */
    boolean sizeSynced=false;

    String scoreText="";

    /**
     * Counts updateGame calls while SEARCHING; tryStartSearch and a globe tap reset it to 0.
     */
    int searchCount=0;

    /**
     * Draws two texts: the signed change in currentFont at statusPosition, and the player's
     * rounded ranking at scorePosition, both scaled from world units by 10.
     */
    public void drawScore() {

        PlayerShip team = game.playScreen.round.leftTeam;

        String text = scoreText;

        float y = statusPosition.y;
        float x = statusPosition.x;


        GameRenderer.drawCenteredText(batch, currentFont, text, x*10, y*10, 0, 0);

        text = "" +  team.getRankingRounded();
        x = scorePosition.x;
        y = (scorePosition.y) ;
        GameRenderer.drawCenteredText(batch, fontPlayer1, text, x*10, y*10, 0, textRotation);


    }

    /**
     * Last step passed to setScoreChange; totalScore is the ranking it leads to.
     */
    int scoreChange=0;
    public int totalScore=0;

    /**
     * The player's team is drawn whenever playerActive is set. The Facebook button, shield and
     * spinner appear only on the home screen and only while the team has no avatar.
     */
    public void drawOverlays(float dt ){

        if(playerActive) {


            PlayerShip team = game.playScreen.round.leftTeam;

            team.draw(batch);



            if (game.getScreen()== MainGame.ScreenState.HOME) {

                if(team.avatar==null){


                    facebookButton.draw(batch);
                    team.drawShield();



                    if(showOverlay) {
                        spinnerButton.setRotation(-3);
                        spinnerButton.draw(batch);
                    }

                }
            }

            // Drawn whenever the player is active; its alpha, faded by the score steps, decides
            // whether it shows.
            scoreChangeBackground.draw(batch);


        }


        if(opponentActive) {
            game.playScreen.round.rightTeam.draw(batch);
        }

    }

    /**
     * Points added to the zone have no effect on this screen.
     */
    @Override
    public void includePoint(float x, float y) {


        if(game.getScreen()== MainGame.ScreenState.HOME || game.getScreen()== MainGame.ScreenState.SYNCING) {

        }

    }

    @Override
    public void excludePoint(float x, float y) {

    }

    /**
     * Each check is a separate if, so one tap can trigger several actions, and the method always
     * returns false. A globe tap on HOME moves the screen to SEARCHING before the home-button
     * checks, so that same tap reaches none of the buttons.
     */
    @Override
    public boolean contains(float x, float y) {
        Vector2 point = new Vector2(x, y);

        if(isTouching(globe, point)) {
            // A globe tap during a paused round also restarts the search, after disarming the
            // AI opponent and resetting the search counter.
            if (game.getScreen() == MainGame.ScreenState.HOME||game.playScreen.round.paused) {
                game.aiController.start(false,false);

                clearFlags();
                homeTouched=false;
                searchCount=0;

                tryStartSearch();


            }
        }

        if (game.getScreen() == MainGame.ScreenState.HOME) {

            if (Geometry.isInsideCircle(cardsButton, point)) {
                assets.playSoundOnce("home/clickHomeButton");
                game.touchController.setZone(game.cardsScreen);
                game.setScreen(MainGame.ScreenState.CARDS_SCREEN);
                game.cardsScreen.load();
            }

            if (Geometry.isInsideCircle(shopButton, point)) {
                assets.playSoundOnce("home/clickHomeButton");
                openShop();

            }


            // The hit uses volumeOnButton even when sound is off, which works because both volume
            // sprites share one position.
            if (isTouching(volumeOnButton, point)) {
                toggleSound();
                assets.playSoundOnce("home/clickHomeButton");
            }

            if (isTouching(shareButton, point)) {

                assets.playSoundOnce("home/clickHomeButton");
                    assets.screenListener.shareGame();

            }

            if (isTouching(rankButton, point)) {

                assets.playSoundOnce("home/clickHomeButton");

                openRatingPage();

            }


            // Tapping the player's own body shows the spinner and asks the avatar helper to fetch
            // the profile for the left team.
            if(isTouching(game.playScreen.round.leftTeam.body,point)){
                assets.playSoundOnce("home/clickHomeButton");
                showOverlay=true;

                assets.facebookAvatar.fetchProfile(game.playScreen.round.leftTeam);

            }

            game.chest.onTouch(x,y);

        } else if (game.getScreen() == MainGame.ScreenState.SEARCHING) {

            // Closing is allowed only while searchCancelable is set, that is, between the start of
            // a search and the moment an opponent is found.
            if(isTouching(closeButton,point)) {

                if(searchCancelable) {
                    cancelSearch();
                }

            }
        }
        return false;
    }

    /**
     * With true, the screen returns to HOME and the globe is made opaque at once. With false
     * (after a match), the frame count and play screen are reset and the globe is scheduled
     * instead. Either way the shadow and home buttons are scheduled, touches return to this zone
     * and the home-layout flags are restored.
     */
    public void resetToHome(boolean fullReset){
        if(fullReset) {
            if (fullReset==true) {
                game.setScreen(MainGame.ScreenState.HOME);
                globe.setAlpha(1);
            }
        }else {

            if (fullReset==false){

                game.game.frameCount=0;
                game.playScreen.reset();
                game.input.schedule(globe, 10,this,null,false,0,1f);

            }
        }



        game.input.schedule(globeShadow, 10,this,null,false,0,1f);

        game.input.schedule(shareButton, 10,this,null,false,0,1f);
        game.input.schedule(rankButton, 10,this,null,false,0,1f);
        game.input.schedule(getVolumeButton(), 10,this,null,false,0,1f);

        registerInput();

        // These alphas are set to 0 after the buttons have already been handed to
        // game.input.schedule.
        shareButton.setAlpha(0);
        rankButton.setAlpha(0);
        getVolumeButton().setAlpha(0);

        // Restores the home layout: buttons, "1v1" text and ranking text are shown, the opponent
        // is hidden and the player is shown.
        homeReady=true;
        showVsText=true;
        drawEffects=false;
        drawScoresEnabled=true ;
        buttonsShown=true;
        searchCancelable=false;
        startingGame=false;
        opponentActive=false;
        playerActive =true;

        player2Label.setAlpha(1);
        smallGlobeShadow.setAlpha(1);
        closeButton.setAlpha(1);

        resetGlobe();
        globeVisible=true;

    }



    boolean opponentMove =false;


    /**
     * The sprite returned depends on the current sound state, so drawing and scheduling always use
     * the visible one.
     */
    public MovableSprite getVolumeButton(){

        if(isSoundOn()){
            return volumeOnButton;
        }else{
            return volumeOffButton;
        }

    }


    /**
     * Switches to the results view. It shows both players, hides the globe and "1v1", takes back
     * touch input and fades the opponent out through the OPPONENT_COIN_FADE tags before starting
     * the ranking animation.
     */
    public void endMatch(){

        opponentActive=true;
        playerActive=true;
        globeVisible=false;
        drawEffects=false;
        showVsText=false;

        game.touchController.setZone( this );


        profileVisible=false;

       game.input.schedule( game.playScreen.round.rightTeam.body,10,this,"OPPONENT_COIN_FADE",true,0,1f);
       game.input.schedule( player2Label,10,this,"OPPONENT_COIN_FADE_FONT",true,0,1f);


        fireworksLeft.setVisible(false);
        fireworksRight.setVisible(false);
        // Only the left burst is restarted here; drawFireworks reveals the right one later.
        fireworksLeft.restart();

        startScoreAnimation();

    }

    /**
     * Computes the ranking step from both teams' match scores and rounded rankings and applies it.
     * Example: ranking 20 with a step of -3 gives totalScore 17, a red "-3" label and 17 saved to
     * the profile. The int total is returned as a float.
     */
    public float applyScoreChange() {

        int currentscore = game.playScreen.round.leftTeam.getRankingRounded();
        // A player at ranking 0 gets a 3-second simulated search next time.
        if(currentscore==0){
            searchDuration=3;
        }
        int newScoreChange = StepCalculator.computeStep(game.playScreen.round.leftTeam.score, game.playScreen.round.rightTeam.score,
                game.playScreen.round.leftTeam.getRankingRounded(), game.playScreen.round.rightTeam.getRankingRounded());

        Geometry.logMessage("NEW SCORE CHANGE:" + newScoreChange);
        this.totalScore = currentscore + newScoreChange;
        setScoreChange(newScoreChange);

        game.game.profile.setRanking(totalScore);

        return totalScore;
    }

    /**
     * Animates the ranking from the current rounded value to totalScore, so totalScore must
     * already hold the target. It queues SCORE_ANIMATION after 110 ticks and the label's pre-fade
     * step after 50.
     */
    public void startScoreAnimation(){


        final int score = game.playScreen.round.leftTeam.getRankingRounded();


        game.input.addCounterLabel(game.playScreen.round.leftTeam.body,110,this,"SCORE_ANIMATION");
        game.input.addRankingAnimation(this,this,"SCORE_ANIMATION",game.playScreen.round.leftTeam,score,totalScore,1);
        game.input.addCounterLabel(scoreLabel,50,this,"SCORE_CHANGE_FINISH_FADE_PRE_EXTRA");

        scoreAnimating=true;

    }

    boolean scoreAnimating=false;

    public void sendOpponentMove(){
        // The opponent body moves from the globe centre to its source unit's position at 120 units a second,
        // while the globe and its shadow fade out.
        final Vector2 position=new Vector2(27,48);
        final Vector2 toSmallGlobe=game.playScreen.round.rightTeam.source.position.copy();
        // The small shadow is placed one unit below the globe centre, where the opponent starts
        // its move.
        smallGlobeShadow.setPosition(position.x,position.y-1);
        game.input.addMove(game.playScreen.round.rightTeam.body,this,"OPPONENT_MOVE",position,toSmallGlobe,120);
        game.input.schedule(globe, 10,this,null,true,0,1);
        game.input.schedule(globeShadow, 10,this,null,true,0,1);
        opponentWaiting =false;
    }


    boolean opponentActive=false;
    /**
     * Read by render to decide whether the globe and its shadow are drawn on the results view.
     */
    boolean globeVisible=false;


    /**
     * End events carry nothing this screen reacts to.
     */
    @Override
    public void onEventEnd(int sessionId,String extra){


}


    /**
     * Dispatches on the tag; a null tag is ignored. The search runs WAIT_OPPONENT_FOUND,
     * OPPONENT_FOUND, OPPONENT_FOUNDwait, OPPONENT_MOVE (into SYNCING) and then a further
     * tryStartSearch that calls startGame. After a match it runs SCORE_ANIMATION,
     * SCORE_ANIMATIONwait, SCORE_CHANGE_FINISH and PHYSICS_FADE_IN, which lands back on HOME.
     */
    @Override
    public  void onEventStart(int sessionId, final String extra){

        Geometry.logMessage("SESSION ID:"+sessionId+" extra:"+extra+" render:"+renderCount);

        if(extra!=null){
            if(extra.equals("ON_ROOM_CREATE_ERROR")){

                // A room error while already home needs no cancel; in any other state the search
                // is torn down and the screen reset.
                if(game.getScreen()!= MainGame.ScreenState.HOME) {
                    cancelSearch();
                }

            }



            if(extra.equals("WAIT_GLOBUS_REVOLVING")) {
                tryStartSearch();

                game.input.addCounterLabel(null, 240, this, "WAIT_OPPONENT_FOUND");
            }

            if(extra.equals("WAIT_OPPONENT_FOUND")){

                tryStartSearch();


            }

            if(extra.equals("OPPONENT_JUMP_BACK")) {
                opponentActive = false;
            }

            // Final step after a match: back to HOME, with the score and waiting flags cleared.
            if(extra.equals("PHYSICS_FADE_IN")){
                game.setScreen(MainGame.ScreenState.HOME);
                scoreAnimating=false;
                opponentWaiting =false;
            }



            if(extra.equals("SCORE_CHANGE_FINISH_FADE_PRE_EXTRA")){


                // The sound follows the result: the down cue when side two is winning, the normal
                // cue otherwise.
                if(game.playScreen.round.isSideTwoWinning()){
                    assets.playSoundOnce("game/showExtraDown");

                }else{
                    assets.playSoundOnce("game/showExtra");

                }


                game.input.schedule(scoreLabel,10 ,this, null,false,0,1f);
                game.input.schedule(scoreChangeBackground,10,this, null,false,0,1f);


            }





            if(extra.equals("SCORE_CHANGE_FINISH") ){

                // A pending result applied from applyPendingResult stops here, clearing the flag,
                // without returning home.
                if(!scoreChanging) {

                    game.input.schedule(game.playScreen.physics, 10, this, "PHYSICS_FADE_IN", false, 0.2f, 1f);
                    resetToHome(false);

                    assets.playMusic("audio/game/homemusic.wav");

                }else{
                    scoreChanging =false;
                }


            }



            if(extra.equals("ADD_REWARD") ){

                game.game.playSoundOnce("game/foundOpponent");

                // A win gives a chest only while no card is unlocking; otherwise the reward
                // display is hidden.
                if(game.chest.unlocking.size==0) {


                    game.chest.opening=true;

                    // The coins step follows 10 ticks later, opening the chest and then resetting
                    // rewards after another 90.
                    game.input.addCounterLabel(null, 10, this, "ADD_COINS");

                } else{
                    game.chest.opening=false;
                }



            }

            if(extra.equals("SCORE_ANIMATION")){


                int delay=0;
                // On a win the reward step is queued at 45 ticks, and the wait step moves from 60
                // to 90 ticks to leave room for it.
                if(game.playScreen.round.isSideOneWinning()){

                    game.input.addCounterLabel(null, 45, this, "ADD_REWARD");
                    delay=30;


                }

                game.input.addCounterLabel(null,60+delay,this,"SCORE_ANIMATIONwait");





            }

            if(extra.equals("RESET_REWARDS")) {
                game.chest.reset();
            }
            if(extra.equals("ADD_COINS")) {
                game.chest.openChest(false);
                game.input.addCounterLabel(null, 90, this, "RESET_REWARDS");
            }

            if(extra.equals("SCORE_ANIMATIONwait")){



                // The finish tag rides on the score label's schedule, so SCORE_CHANGE_FINISH
                // arrives when that label's scheduled change ends.
                game.input.schedule(scoreLabel, 10, this, "SCORE_CHANGE_FINISH",true,0,1f);
                game.input.schedule(scoreChangeBackground, 10,this, null,true,0,1f);

            }


            if(extra.equals("OPPONENT_COIN_FADE")) {

                opponentActive = false;

            }


            if(extra.equals("OPPONENT_FOUNDwait")){


                assets.playSoundOnce("game/swosh");
                sendOpponentMove();

            }

            if(extra.equals("WAIT_BEFORE_NEXT_MATCH")){

                tryStartSearch();

            }

            // Stops the home music, reveals the opponent and its label, and after 90 ticks sends
            // the opponent across from the globe.
            if(extra.equals("OPPONENT_FOUND")){

                assets.stopMusic();
                assets.playSoundOnce("game/foundOpponent");
                opponentActive=true;
                game.input.schedule(game.playScreen.round.rightTeam.body,10,this,null,false,0,1f);
                game.input.schedule(player2Label,10,this,null,false,0,1f);
                opponentWaiting =false;
                game.input.addCounterLabel(null,90,this,"OPPONENT_FOUNDwait");

                game.setScreen(MainGame.ScreenState.FOUND);

            }



            if(extra.equals("PHYSICS_SHADOW")){


                // Queued with no listener, so no further event comes back from this step.
                game.input.schedule(game.playScreen.physics  ,30 ,null,null,true,0.2f,1f);

            }


            if(extra.equals("CHANGE_SIZE_SYNC")){


                sizeSynced=true;


            }

            if(extra.equals("CHANGE_SIZE_SYNCb")){
                // nothing to do for this event
            }

            // Once the opponent arrives the screen becomes SYNCING, in which the next
            // tryStartSearch starts the game.
            if(extra.equals("OPPONENT_MOVE")){

                opponentMove=true;
                game.setScreen(MainGame.ScreenState.SYNCING);

            }


        }
    }

    /**
     * Plays the cancel sound, returns the globe to its rest pose, then aborts the room and resets
     * home.
     */
    public void cancelSearch(){

        assets.playSoundOnce("game/cancelSearch");


        resetGlobe();
        abortRoom();
    }

    /**
     * Aborts the network room, then makes a full reset to HOME.
     */
    public void abortRoom(){
        Geometry.logMessage("cancelNetwork ABORT ROOM BY CODE:");
        game.playScreen.session.listener.abortRoom();
        resetToHome(true);

    }

    public void registerInput(){
        game.touchController.setZone( this );

    }

    /**
     * Opens the store listing through Gdx.net.openURI.
     */
    public void openRatingPage(){
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=ooo.vazana.games");
    }

    boolean homeReady= true;
    boolean profileVisible=true;

    boolean showVsText=true;


    public boolean isSoundOn()
    {
        // Sound counts as on only when Display.offset is exactly 1; toggleSound writes only 0 or
        // 1.
        return Display.offset ==1;
    }

     boolean buttonsShown=true;
     boolean startingGame=false;
     boolean playerActive =true;
     boolean drawEffects=false;

     boolean opponentWaiting =false;


     boolean drawScoresEnabled=true;



        /**
         * Advances the search by the current screen. HOME starts a search: the globe spins, the
         * close button appears and the counter resets. SEARCHING queues OPPONENT_FOUND and pauses
         * the globe. SYNCING starts the game. In any other state it does nothing, and it always
         * returns false.
         */
        public boolean tryStartSearch(){

            if (game.getScreen() == MainGame.ScreenState.HOME) {
                assets.playSound("home/clickGlobus",0.3f);


                showVsText = false;

                game.setScreen(MainGame.ScreenState.SEARCHING);
                searchCount=0;

                globe.paused = false;

                searchCancelable = true;
                buttonsShown = false;

                game.input.schedule(closeButton, 10,this,null,false,0,1f);

                game.playScreen.release();
            } else if (game.getScreen() == MainGame.ScreenState.SEARCHING) {
                game.input.addCounterLabel(null, 10,this,"OPPONENT_FOUND");

                globe.paused = true;

                game.input.schedule(closeButton, 10,this,null,true,0,1f);

            } else if (game.getScreen() == MainGame.ScreenState.SYNCING) {
                startGame();
            }

            return false;
        }

        /**
         * Hands touches to the shop before switching state and loading it.
         */
        public void openShop(){

            game.touchController.setZone( game.shopScreen);
            game.setScreen(MainGame.ScreenState.SHOP_SCREEN);
            game.shopScreen.load();


        }

        public void createRoom(){

            // The blink on the wifi indicator is tagged ON_ROOM_CREATE_ERROR, so its event cancels
            // any search that is still running.
            game.input.addBlink(game.playScreen.chat.hud.wifi, game.playScreen.chat.hud.wifi,this,"ON_ROOM_CREATE_ERROR",Geometry.towerSize(),180,10);
        }

    /**
     * Flips between 0 and 1, stops or restarts the home music and saves the value as the profile
     * volume, which the constructor reads back.
     */
    public void toggleSound(){
        if(isSoundOn()){
            Display.offset=0;
            assets.stopMusic();

        }else{
            Display.offset=1;
            assets.playMusic("audio/game/homemusic.wav");

        }

        game.game.profile.setVolume(Display.offset);
    }

    public void scheduleGlobusRevolve(){
        // After 120 ticks the search advances and another WAIT_OPPONENT_FOUND follows 240 ticks
        // later.
        game.input.addCounterLabel(null, 120,this,"WAIT_GLOBUS_REVOLVING");
    }

    /**
     * A real opponent was found: the search moves on as after a simulated find, and the next
     * step follows after the given number of ticks.
     */
    public void startCountdown(int delay){
        tryStartSearch();
        game.input.addCounterLabel(null, delay, this, "WAIT_OPPONENT_FOUND");
    }

    /**
     * Same as tryStartSearch, so its effect depends on the current screen state.
     */
    public void showWaitingForOpponent(){
        tryStartSearch();
    }

}
