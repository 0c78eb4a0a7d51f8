package ooo.vazana.games.m.control;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.ability.AbilityManager;
import ooo.vazana.games.ability.AbilityTarget;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.OverlapResolver;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.action.RemoveSpawningCommand;
import ooo.vazana.games.action.SpawnCommand;
import ooo.vazana.games.action.StopCommand;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.action.UnlockSpawnPointCommand;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.actor.GameRenderer;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.MinerUnit;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.util.Vector2;

/**
 * The battle controller of a match: owns the battle's controllers and the HUD, runs one battle
 * tick, queues the commands of units and sources, and takes the touches of a running match.
 */
public strictfp class Chat implements Zone {

    /**
     * Ticks from a command's stamp to its execution, so both peers run it on the same tick;
     * UnitController.applyCommand spreads the unit's turn over them.
     */
    public static int COMMAND_DELAY = 24;

    GameWorld game;
    public UnitController moves;
    public CombatController units;
    public BulletManager bullets;
    public SightPlanner sightPlanner;
    public Pathfinder mover;
    public AbilityManager abilityCaster;
    public AbilityTarget abilityMenu;
    public OverlapResolver tracker;
    public GameRenderer hud;
    /**
     * The player's selected units.
     */
    public Array<Unit> selected = new Array<Unit>();
    /**
     * Units to check again for a target; idle ones stay queued and wander.
     */
    public Array<Unit> unitQueue = new Array<Unit>();
    /**
     * The bubble under a finger that is down; the HUD draws it pressed.
     */
    public Bubble activeBubble = null;

    /**
     * Built before the round; the HUD's menus are made at match start (GameRenderer.initModes).
     */
    public Chat(GameWorld game) {
        this.game = game;
        moves = new UnitController(game);
        // mover is the pathfinder owned by moves, not a second one.
        mover = moves.pathfinder;
        units = new CombatController(game);
        bullets = new BulletManager(game);
        sightPlanner = new SightPlanner(game);
        abilityCaster = new AbilityManager(game);
        abilityMenu = new AbilityTarget(game);
        tracker = new OverlapResolver(game);
        hud = new GameRenderer(game);
    }

    /**
     * One battle tick: spawns and source commands, unit commands, miners, abilities, bullets, the
     * dead, fog of war, and last the idle units look for a target.
     */
    public void update(float delta) {
        // Each step runs the left side before the right, so every tick handles the two sides in
        // the same order.
        PlayerShip[] sides = {game.round.leftTeam, game.round.rightTeam};
        for (PlayerShip side : sides) {
            // Spawns advance before the source carries out its due commands.
            side.source.updateSpawns();
            updateSource(side.source);
        }
        // The buy buttons follow the player's points.
        game.round.leftTeam.source.refresh();
        for (PlayerShip side : sides) {
            for (Unit unit : side.getUnits()) {
                updateUnit(unit);
            }
        }
        // Miners and abilities run after every unit has carried out its command for this tick.
        for (PlayerShip side : sides) {
            for (MinerUnit miner : side.getMiners()) {
                miner.updateMiner(game);
            }
            for (Unit unit : side.getUnits()) {
                if (unit.ability != null) {
                    abilityCaster.updateAbility(unit);
                }
            }
        }
        bullets.clearBullets(false);
        // The dead are removed only after this tick's abilities and bullets have been dealt with.
        for (PlayerShip side : sides) {
            units.removeDeadEnemies(side);
        }
        // The queue runs last, so idle units see this tick's positions and removals.
        moves.updateShadows();
        updateQueue();
    }

    /**
     * A source carries out its due commands in the order they came.
     */
    public void updateSource(SourceUnit source) {
        // Stops at the first command not yet due, so commands are carried out in queue order even
        // if a later one is already due.
        while (source.steering.commands.size > 0 && isActive(source.steering.commands.get(0))) {
            UnitCommand command = source.steering.commands.removeIndex(0);
            switch (command.type) {
                case SPAWNING:
                    source.handleSpawningAction((SpawnCommand) command);
                    break;
                case UNLOCK_SPAWN_POINT:
                    source.handleUnlockSpawnPointAction((UnlockSpawnPointCommand) command);
                    break;
                case REMOVE_SPAWNING:
                    source.handleRemoveSpawningAction((RemoveSpawningCommand) command);
                    break;
                // Any other type is removed without effect.
                default:
                    break;
            }
        }
    }

    /**
     * Until its tick comes the newest command turns the unit toward its target; a due command
     * replaces the ones queued before it, and the head command is carried out. A frozen unit
     * carries out nothing but an ability.
     */
    public void updateUnit(Unit unit) {
        Array<UnitCommand> commands = unit.steering.commands;
        if (commands.size == 0) {
            return;
        }
        UnitCommand newest = commands.peek();
        // Only a newest command that is not yet due turns the unit early; a frozen unit is not
        // turned.
        if (!isActive(newest) && !unit.paused) {
            moves.applyCommand(unit, newest);
            moves.turnUnit(unit);
        }
        // Drops every command that a due later one replaces. Example: on tick 20, commands due at
        // 10, 12 and 30 leave 12 and 30.
        while (commands.size > 1 && isActive(commands.get(1))) {
            commands.removeIndex(0);
        }
        UnitCommand command = commands.get(0);
        // Not yet due: wait. A frozen unit still carries out an ability.
        if (!isActive(command) || (unit.paused && command.type != UnitCommand.CommandType.ABILITY)) {
            return;
        }
        switch (command.type) {
            case MOVING:
                MoveCommand move = (MoveCommand) command;
                if (moves.stepMove(unit, move)) {
                    // Arrived: the move is removed by identity, the unit halts and is pushed clear
                    // of overlaps.
                    commands.removeValue(move, true);
                    unit.stop(true);
                    tracker.resolveOverlap(unit);
                } else {
                    // Not there yet: one step toward the path's current point each tick.
                    unit.setState(Unit.State.MOVING);
                    moves.advanceUnit(unit, moves.pointOf(move.path), 0, move.resetPosition);
                }
                break;
            case LOCKED_ON:
                LockOnCommand lock = (LockOnCommand) command;
                // A missing or dead target ends the lock-on and halts the unit.
                if (lock.target == null || lock.target.getState() == Unit.State.DEAD) {
                    commands.removeValue(lock, true);
                    unit.stop(true);
                } else {
                    units.updateCombat(unit, lock);
                }
                break;
            case ABILITY:
                if (unit.ability == null) {
                    // the ability was already used
                    commands.removeValue(command, true);
                } else {
                    // fireAbility takes the command off the queue.
                    abilityCaster.fireAbility(unit, (AbilityCommand) command);
                }
                break;
            default:
                // Any other type, a stop among them, is taken off and halts the unit.
                commands.removeValue(command, true);
                unit.stop(true);
                break;
        }
    }

    /**
     * Each queued idle unit takes a friend's target, an enemy in range or the enemy source; the
     * others wander and stay queued. Busy units and repeats leave the queue; frozen ones wait.
     */
    public void updateQueue() {
        // Walks backwards so removeIndex does not shift entries still to be visited.
        for (int i = unitQueue.size - 1; i >= 0; i--) {
            Unit unit = unitQueue.get(i);
            PlayerShip other = game.round.getSide(!unit.enemy);
            // indexOf finding an earlier copy marks this entry as a repeat; only the earliest copy
            // stays.
            if (unitQueue.indexOf(unit, true) != i || unit.getState() != Unit.State.IDLE
                    || unit.steering.commands.size > 0) {
                unitQueue.removeIndex(i);
            } else if (unit.paused) {
                // A frozen idle unit stays queued and does not wander.
                continue;
            } else if (units.hasIncomingShot(unit, game.round.getSide(unit))
                    || units.tryTargetInRange(unit, other, false) || units.tryShooter(unit, other, false)) {
                unitQueue.removeIndex(i);
            } else {
                unit.wander();
                moves.turnUnit(unit);
            }
        }
    }

    /**
     * A command is due COMMAND_DELAY ticks after its stamp.
     */
    public boolean isActive(UnitCommand command) {
        // Example: stamped at tick 100, the command is due from tick 124 on. With a delay above
        // zero, a command stamped now is never due on the same tick.
        return command.initAtTick + COMMAND_DELAY <= MatchController.sequenceCounter;
    }

    /**
     * The command the unit is waiting to carry out (its newest, not yet due), else null.
     */
    public UnitCommand activeCommandOf(Unit unit) {
        // Only the newest command is looked at; when it is already due the result is null.
        if (unit.steering.commands.size > 0 && !isActive(unit.steering.commands.peek())) {
            return unit.steering.commands.peek();
        }
        return null;
    }

    /**
     * The unit's head command when it is a move, else null.
     */
    public MoveCommand getMoveAction(Unit unit) {
        if (unit.steering.commands.size > 0
                && unit.steering.commands.get(0).type == UnitCommand.CommandType.MOVING) {
            return (MoveCommand) unit.steering.commands.get(0);
        }
        return null;
    }

    /**
     * The unit's latest lock-on order, or null.
     */
    public LockOnCommand findLockOn(Unit unit) {
        // Searched from the back so the latest lock-on wins over older ones.
        for (int i = unit.steering.commands.size - 1; i >= 0; i--) {
            if (unit.steering.commands.get(i).type == UnitCommand.CommandType.LOCKED_ON) {
                return (LockOnCommand) unit.steering.commands.get(i);
            }
        }
        return null;
    }

    /**
     * A fighting unit is not pushed aside.
     */
    public boolean isBlocked(Unit unit) {
        return units.isFightingState(unit);
    }

    /**
     * Queues the command; the player's own commands also go to the opponent.
     */
    public void addOrder(Unit unit, UnitCommand command) {
        unit.steering.commands.add(command);
        // Enemy units' commands are queued only locally.
        if (!unit.enemy) {
            game.session.sendAction(command, unit.unitId);
        }
    }

    /**
     * Moves the unit to the point, kept on the field, around the centre when it is in the way.
     */
    public void moveUnit(Unit unit, float x, float y, boolean immediate, boolean first, boolean canRepeat) {
        // The target is first moved to the nearest allowed point.
        Vector2 point = moves.nearestPoint(x, y);
        // Stamped with the current tick, so it is carried out COMMAND_DELAY ticks later.
        moveAlongPath(unit, MatchController.sequenceCounter, false, first, immediate, canRepeat, true,
                sightPlanner.findPath(unit.getPosition(), point));
    }

    public void moveAlongPath(Unit unit, int tick, boolean executed, boolean first, boolean immediate,
            boolean canRepeat, boolean enabled, PathPoint path) {
        MoveCommand command = new MoveCommand(tick, executed, first, immediate, enabled, path);
        // canRepeat is stored as resetPosition; updateUnit passes it on to advanceUnit.
        command.resetPosition = canRepeat;
        addOrder(unit, command);
    }

    public void sendCommand(Unit unit, Unit target, Vector2 position, int tick, boolean first) {
        addOrder(unit, new AbilityCommand(position, target, tick, first));
    }

    public void removeUnit(Unit unit, int tick) {
        addOrder(unit, new StopCommand(tick));
    }

    public void queueSpawn(SourceUnit source, SpawnRequest request, int tick, boolean first) {
        addOrder(source, new SpawnCommand(request, tick, first));
    }

    public void queueSpawnPointUnlock(SourceUnit source, int tick, int spawnPointIndex) {
        addOrder(source, new UnlockSpawnPointCommand(spawnPointIndex, tick));
    }

    public void queueFieldUnit(SourceUnit source, Unit unit, int tick) {
        addOrder(source, new RemoveSpawningCommand(unit, tick));
    }

    /**
     * Adds the unit to the selection, dropping the others first when alone is set; unless
     * keepPrimary is set the renderer draws it as the selected unit.
     */
    public void select(Unit unit, boolean alone, boolean keepPrimary) {
        if (alone) {
            clearSelection();
        }
        // Compared by identity, so the selection holds no repeats.
        if (!selected.contains(unit, true)) {
            selected.add(unit);
        }
        // damaged is set for every selected unit; clearSelection and markFrozen reset it.
        unit.damaged = true;
        if (!keepPrimary) {
            game.renderer.setSelectedUnit(unit);
        }
    }

    public void clearSelection() {
        for (Unit unit : selected) {
            unit.damaged = false;
        }
        selected.clear();
    }

    /**
     * A frozen unit leaves the selection.
     */
    public void markFrozen(Unit unit) {
        if (selected.removeValue(unit, true)) {
            unit.damaged = false;
        }
    }

    /**
     * At the end of a match every unit and miner drops its orders and halts; the selection and
     * the queue are cleared.
     */
    public void stop() {
        // Units lose their queued commands; miners are only halted.
        for (PlayerShip side : new PlayerShip[] {game.round.leftTeam, game.round.rightTeam}) {
            for (Unit unit : side.getUnits()) {
                unit.steering.commands.clear();
                unit.stop(false);
            }
            for (MinerUnit miner : side.getMiners()) {
                miner.stop(false);
            }
        }
        clearSelection();
        unitQueue.clear();
    }

    /**
     * The active bubble under the point, or null.
     */
    public Bubble bubbleAt(float x, float y) {
        // A 0.4-wide box around the point, so a tap close to a bubble still hits it; the first
        // active bubble found wins.
        for (Body body : game.physics.queryBodies(x - 0.2f, y - 0.2f, x + 0.2f, y + 0.2f)) {
            if (body.getUserData() instanceof Bubble && hud.isBubbleActive((Bubble) body.getUserData())) {
                return (Bubble) body.getUserData();
            }
        }
        return null;
    }

    /**
     * A drag box selects the player's units inside it.
     */
    @Override
    public void setBounds(float minx, float miny, float maxx, float maxy) {
        // A drag box starts a new selection and clears the primary unit.
        activeBubble = null;
        clearSelection();
        game.renderer.setSelectedUnit(null);
        for (Unit unit : game.physics.queryUnits(minx, miny, maxx, maxy)) {
            if (!unit.enemy && !unit.flying && unit.getState() != Unit.State.SPAWNING) {
                // The first unit found becomes primary; once one is selected, the rest keep it.
                select(unit, false, selected.size > 0);
            }
        }
    }

    /**
     * A finger going down on a bubble presses it.
     */
    @Override
    public void moveTo(float x, float y) {
        activeBubble = bubbleAt(x, y);
    }

    /**
     * A tap: a bubble acts; while an ability is being aimed the tap aims it; the player's unit is
     * selected (a queued one goes to the action menu, the selected one opens its ability); with
     * units selected an enemy is attacked and the ground is moved to.
     */
    @Override
    public boolean contains(float x, float y) {
        activeBubble = null;
        Bubble bubble = bubbleAt(x, y);
        if (bubble != null) {
            hud.onBubbleTouched(bubble, bubble.body);
            return true;
        }
        Unit unit = units.findNearestUnit(x, y);
        // While aiming, every tap goes to the ability menu, so unit may be null or an enemy.
        if (abilityMenu.active) {
            abilityMenu.onTap(unit, x, y);
            return true;
        }
        // A tap on one of the player's own units is always consumed, even if nothing else happens.
        if (unit != null && !unit.enemy) {
            if (unit.getState() == Unit.State.SPAWNING) {
                hud.normalMode.onSpawningClick(unit);
            } else if (unit.type == Unit.Type.SPAWN_POINT) {
                ((SpawnPoint) unit).onClick();
                select(unit, true, false);
            } else if (unit == game.renderer.primaryUnit && unit.ability != null) {
                abilityCaster.handleAbilityState(unit);
            } else if (!unit.flying) {
                select(unit, true, false);
            }
            return true;
        }
        // Returns false, leaving the tap unhandled, when nothing is selected or the first selected
        // unit flies.
        if (selected.size == 0 || selected.get(0).flying) {
            return false;
        }
        if (unit != null) {
            // Here unit can only be an enemy: each selected unit is ordered against it on the
            // current tick.
            for (Unit own : selected) {
                units.issueCommand(own, unit, MatchController.sequenceCounter, false);
            }
        } else {
            // Empty ground: earlier moves are cleared, the group is sent to the point and a marker
            // is shown.
            mover.clearUnits();
            mover.moveTo(selected, new Vector2(x, y), false);
            game.renderer.overlay.show(x, y);
        }
        return true;
    }

    @Override
    public void includePoint(float x, float y) {
    }

    /**
     * A drag leaves the pressed bubble.
     */
    @Override
    public void excludePoint(float x, float y) {
        activeBubble = null;
    }
}
