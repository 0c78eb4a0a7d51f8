package ooo.vazana.games.battle;

/**
 * One battle request from the poll reply: who asked, of which type, with what extra data.
 */
public class BattleRequest {
	public String requestId;
	public String obattleId;
	public int type;
	public String extra;
	public String name;
	public float ranking;
	public String facebookId;

	/**
	 * Every field is stored as given; nothing is checked here, so any of the strings may be null.
	 */
	public BattleRequest(String requestId, String obattleId, int type, String extra, String name, float ranking, String facebookId) {
		this.requestId = requestId;
		this.obattleId = obattleId;
		this.type = type;
		this.extra = extra;
		this.name = name;
		this.ranking = ranking;
		this.facebookId = facebookId;
	}
}
