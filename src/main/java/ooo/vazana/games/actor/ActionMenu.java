/*
 * Runs the left team's six unit buttons: it builds them, turns a click into a purchase when the
 * button is enabled and affordable, and keeps enabled flags in step with points, level and combo
 * state. A purchase pays the price, then either opens a waiting spawn point or queues a unit on a
 * lane from findFreeLane, with pickLane as fallback. Clicking a queued unit twice cancels it,
 * returns it to the field and refunds the price. In buyUnit and payCost, sounds, floating text and
 * button refreshes are skipped for a player with isRight set.
 */
package ooo.vazana.games.actor;

import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public strictfp class ActionMenu  extends BubbleAction{
    public com.badlogic.gdx.utils.Array<Bubble> buttons = new com.badlogic.gdx.utils.Array<Bubble>();
    GameWorld game;
    SourceUnit source;
    public ActionMenu(GameWorld game){
        this.game = game;
        source = game.round.leftTeam.source;
        addButton(0, "btnMiner", 1, 270, 9.5F);
        addButton(1, "btnGreen", 1, 120, 9.5F);
        addButton(2,  "btnBlue", 2, 180, 9.5F);
        addButton(3, "btnPurple", 4, 240, 9.5F);
        addButton(4, "btnRed", 6, 360, 9.5F);
        addButton(5, "btnFactory", 2, 180, 6.5F);
        if(game.fastMode){
            buttons.get(5).setSelected(false);
        }
    }
    /**
     * Melee units take lane 0. Otherwise it picks the IDLE lane from 1 up with the lowest queue
     * weight: each request adds its priority, except the first, whose priority is cut by its age,
     * sequenceCounter minus its order; a lone request with priority 5 and order 10 at counter 14
     * weighs 1. Ties keep the lower lane, and when no IDLE lane weighs under 10000 the answer is
     * 1.
     */
    public int pickLane(boolean melee, PlayerShip player){
        if(melee)return 0;
        int lane = 1;
        int minWeight = 10000;
        for(int x = 1; x < player.source.spawnPoints.size; x++){
            if( player.source.spawnPoints.get(x).getState() == Unit.State.IDLE){
                SpawnRequest first = player.source.spawnPoints.get(x).getFirst();
                int weight = 0;

                for(SpawnRequest request : player.source.spawnPoints.get(x).queue){
                    if(request == first){
                        // the first request weighs less the longer it has been waiting
                        weight =request.priority - (MatchController.sequenceCounter - request.order);
                    } else { // second or more places
                        weight += request.priority;
                    }
                }

                if( weight < minWeight){
                    minWeight = weight;
                    lane =x ;
                }
            }
        }
        return lane;

    }
    /**
     * Values 0 to 4 and 6 map to unit types; any other value, including 5, falls back to MINER.
     */
    public Unit.Type unitTypeOf(Bubble bubble){
        switch(bubble.value){
            case 0: { return Unit.Type.MINER; }
            case 1: { return Unit.Type.GREEN; }
            case 2: { return Unit.Type.BLUE; }
            case 3: { return Unit.Type.PURPLE; }
            case 4: { return Unit.Type.RED; }
            case 6: { return Unit.Type.YELLOW; }
        }
        return Unit.Type.MINER;
    }
    /**
     * Index 0 is also returned for types without a case, such as YELLOW.
     */
    public Bubble buttonFor(Unit.Type type){
        int idx = 0;
        switch(type){
            case MINER: idx = 0;break;
            case GREEN: idx = 1;break;
            case BLUE: idx = 2;break;
            case PURPLE: idx = 3;break;
            case RED: idx = 4;break;
            case SPAWN_POINT: idx = 5;break;

        }
        return buttons.get(idx);
    }
    /**
     * Only spawn points 2 and 3 are checked, in that order; the first waiting to spawn wins.
     */
    public SpawnPoint findSpawnPoint(PlayerShip player){
        SpawnPoint spawnPoint2 = player.source.spawnPoints.get(2) ;
        SpawnPoint spawnPoint3 = player.source.spawnPoints.get(3);
        if(spawnPoint2.getState() == Unit.State.BEFORE_SPAWNING) {
            return spawnPoint2;
        }
        else if(spawnPoint3.getState() == Unit.State.BEFORE_SPAWNING) {
            return spawnPoint3;
        }
        else{
            Geometry.logMessage("ERROR CLICK ON SPAWN POINT WHERE THERE ARENT ANY AVAILABLE!!!");
            return null;
        }
    }
    /**
     * A spawn point is bought only while one waits to spawn, else nothing is paid and null is
     * returned; otherwise cost is paid before anything else.
     */
    public Unit buyUnit(PlayerShip player, Bubble bubble){
        if(bubble.value == 5 && findSpawnPoint(player) == null){
            return null;
        }
        payCost(bubble, player);
        // Value 5 opens a spawn point, which the check above makes sure is there.
        if(bubble.value == 5){
            SpawnPoint spawnPoint = findSpawnPoint(player);
            player.source.startSpawning(spawnPoint);
            if(!player.isRight) {
                game.assets.playSoundOnce("units/spawnpoint");
                if(spawnPoint.typeId == 3) {
                    game.physics.attachUnitLight(spawnPoint.getBody(), spawnPoint);
                }
            }
            return spawnPoint;
        } else {
            int seq = 0;
            // Melee (value 0) goes straight to lane 0; others take the first lane that can spawn,
            // else pickLane's choice.
            int freeLane = findFreeLane(bubble.value == 0, player);
            if(freeLane == -1){
                freeLane = pickLane(bubble.value == 0, player);
            }

            // The chosen lane's queued count rises and it is marked not ready before the unit is
            // spawned.
            player.source.spawnPoints.get(freeLane).queued++;
            player.source.spawnPoints.get(freeLane).setReady(false);
            Unit.Type type = unitTypeOf(bubble);
            if(bubble.value == 0){// miner
                player.level += 1;
                if(!player.isRight) {
                    updateMinerButton();
                }
            } else {// combat units:
                // Only combat units take a sequence number; miners pass 0.
                seq  =  game.round.nextSequence();
                player.streak++;
                if(!player.isRight) {
                    refreshAffordability();
                }
            }
            return player.source.spawnUnit(type, seq,  freeLane, game.round.sequenceCounter);
        }
    }

    public void updateMinerButton(){
        boolean overbudget = buttons.get(0).count > game.round.leftTeam.getPoints();
        // The miner button stays enabled only below level 20 and while its price fits the team's
        // points.
        if( game.round.leftTeam.level < 20 && !overbudget){
            buttons.get(0).enabled = true;
        } else {
            buttons.get(0).enabled = false;
        }
    }
    public void addButton(int index, String name, int cost, float direction, float scale){
        // Buttons sit in a row at y 7.5: index 0 at x 13.5, each next one 9 further, up to 49.5
        // for index 4; index 5 is moved to (50, 19.5).
        Vector2 location = new Vector2(9 * (index + 2) - 4.5F , 7.5F );
        if(index == 5){
            location.x = 50;
            location.y += 12;
        }
        Bubble btn =new  Bubble(game, name, cost, direction, index,  location.x, location.y, scale, Bubble.BubbleType.REGULAR);
        buttons.add(btn);
        btn.body.setUserData(btn);
        if(index == 5){
            btn.offsetX -= 1;
        }
    }
    public void showFloatingText(String text){
        MovableSprite drop  = game.chat.hud.dropSmall;
        game.context.input.addMoveWithLabel(drop, drop, null, null, new Vector2(4.5F, 7.0F), new Vector2(4.5F, 4.0F), 3, text );
    }
    @Override
    public void onAction(Bubble bubble){
        // A purchase needs the button enabled and its price at or below current points, so equal
        // points are enough. buyUnit's result is dropped.
        if(bubble.enabled){
            if(bubble.count <= game.round.leftTeam.getPoints()){
                buyUnit(game.round.leftTeam, bubble);
            } else {
                Geometry.logMessage("NOT ENOUGH MONEY!");
            }
            
        } else {
            Geometry.logMessage("ACTION MENU:" + bubble.value + " DISABLED");
        }
    }
    public void payCost(Bubble bubble, PlayerShip player){
        // Free buttons skip both the floating text and the deduction.
        if(bubble.count  > 0){
            if(!player.isRight) {
                showFloatingText("-" + bubble.count);
            }
            player.subPoints( bubble.count);
        }
    }
    public void decrementCounter(SpawnRequest request){
        // request.delay is used as the spawn-point index here, as in onSpawningClick.
        source.spawnPoints.get(request.delay).queued --;/// remove from the counter!
        Geometry.logMessage("subSpawnFromCounter");
    }
    public void onSpawningClick(Unit unit){
        SpawnRequest request = source.findSpawnAction(unit);
        // Clicking a different unit clears the old selection, so only a second click on the same
        // request cancels it.
        if(request != game.chat.hud.selectedSpawn){// if i have earlier selected value
            game.chat.hud.selectedSpawn = null;
        }

        Geometry.logMessage("onSpawningClick:" + unit.toString() + " spawn:" + request + " clickedSpawn:" + game.chat.hud.selectedSpawn);
        if(game.chat.hud.selectedSpawn == null){
            game.chat.hud.selectedSpawn = request;
            game.chat.select(unit, true, false);
        } else {
            game.assets.playSoundOnce("game/cancelSpawn");

            // Cancel path: the unit returns to the field, the selection clears, its lane's queued
            // count falls and the price comes back.
            source.addUnitToField(unit, game.round.sequenceCounter);
            game.chat.hud.selectedSpawn = null;
            source.spawnPoints.get(request.delay).queued --;
            refundUnit(unit.type);
            Geometry.logMessage("REMOVE THE MFFFFF!!!!");

        }

    }
    public int findFreeLane(boolean melee, PlayerShip player){
        if(melee)return 0;
        // Lanes 1 to 3 are tried in order; -1 means none can spawn.
        for(int x = 1; x <= 3; x++){
            if( player.source.spawnPoints.get(x).canSpawn() ){
                return x;
            }

        }
        return -1;
    }
    public void refreshAffordability(){
        // Combat buttons follow the combo flag first, then any unaffordable button is disabled;
        // the spawn-point button is re-enabled when affordable, while the miner button is only
        // ever disabled here and updateMinerButton re-enables it.
        for(Bubble bubble : buttons){
            if(bubble.value != 0 && bubble.value != 5) {
                bubble.enabled = !game.round.leftTeam.isComboReady();
            }
            if(bubble.count >  game.round.leftTeam.getPoints()){
                bubble.enabled = false;
            } else if(bubble.value == 5){
                bubble.enabled = true;
            }
        }

    }
    public void refundUnit(Unit.Type type){
        // Refunds go to the left team, undoing the level or streak change buyUnit made for that
        // type.
        Bubble button = buttonFor(type);
        game.round.leftTeam.addPoints( button.count);
        if(type == Unit.Type.MINER){
            game.round.leftTeam.level --;
        } else {
            game.round.leftTeam.streak --;
        }
        showFloatingText("+" + button.count);
    }

}
