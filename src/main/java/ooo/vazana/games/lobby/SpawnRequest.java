package ooo.vazana.games.lobby;

import ooo.vazana.games.unit.Unit;

public class SpawnRequest
{
  /**
   * Tick stamp set from MatchController.sequenceCounter when the request is appended, or when it becomes the queue head
   * with visuals on.
   */
  public int order;
  
  public int delay = 0;
  public int priority;
  /**
   * Request carrying the unit to be spawned, with its priority, delay and the tick it was stamped
   * with.
   */
  public Unit unit;

  public SpawnRequest(Unit unit, int priority, int delay)
  {
    this.priority = priority;
    this.unit = unit;
    this.delay = delay;
  }
}
