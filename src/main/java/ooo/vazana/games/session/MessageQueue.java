/*
 * Holds the session's outgoing messages and converts between them and packet bytes. toBytes()
 * writes the frame tag and then each queued message back to back. parseMessages() reads such a
 * packet into message objects, using each message's size and type bytes. Messages stay queued
 * after sending, so they go out in every packet until add with deleteAll, clear() or
 * removeOlderThan() removes them.
 */
package ooo.vazana.games.session;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.message.EmptyMessage;
import ooo.vazana.games.message.LockedSpawnMessage;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.message.MoveMessage;
import ooo.vazana.games.message.NotifyMessage;
import ooo.vazana.games.message.RemoveSpawnMessage;
import ooo.vazana.games.message.SmileyMessage;
import ooo.vazana.games.message.SpawnFullMessage;
import ooo.vazana.games.message.SpawnIdMessage;
import ooo.vazana.games.message.SpawnPointMessage;
import ooo.vazana.games.message.TimedFileMessage;
import ooo.vazana.games.message.TimeMessage;
import ooo.vazana.games.message.UnlockSpawnMessage;

public class MessageQueue {

    MultiplayerSession session;
    Array<Message> messages;

    public MessageQueue(MultiplayerSession session) {
        this.session = session;
        this.messages = new Array<Message>();
    }

    /**
     * Returns a fresh list and leaves the queue untouched; a packet of one byte or less gives an
     * empty list.
     */
    public Array<Message> parseMessages(byte[] bytes)
    {
        int byteLength = bytes.length;
        Message message;
        final Array<Message> messages = new Array<Message>();
        byte mSize;
        int offset;

        if(byteLength > 1) {
            // byte 0 is the frame tag; each message then starts with its size and type bytes
            offset = 1;

            do {
                mSize = bytes[offset];
                // A size of zero or a negative byte ends parsing. A size below 2, or one that runs
                // past the end, stops it and keeps what was read so far.
                if(mSize > 0) {
                    if(mSize < 2 || offset + mSize > byteLength) {
                        break;
                    }
                    byte mType = bytes[offset+1];
                    switch (mType){
                        case 1:
                            message = new TimedFileMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 2:
                            message = new TimeMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 3:
                            message = new MoveMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 4:
                            message = new LockedSpawnMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 5:
                            message = new EmptyMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 6:
                            message = new SpawnPointMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 7:
                            message = new SpawnFullMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 8:
                            message = new SpawnIdMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 9:
                            message = new NotifyMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 10:
                            message = new RemoveSpawnMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 11:
                            message = new UnlockSpawnMessage(bytes, offset);
                            messages.add(message);
                            break;
                        case 12:
                            message = new SmileyMessage(bytes, offset);
                            messages.add(message);
                            break;
                        // Unknown types are skipped by their size, so later messages are still
                        // read.
                        default:
                            break;
                    }
                    offset += mSize;
                }

            } while (byteLength > offset + 1 && mSize > 0);

            return messages;
        } else {
            return messages;
        }
    }

    public void clear()
    {
        this.messages.clear();
    }

    /**
     * Drops every message whose actionId is at or below id; the bound is inclusive.
     */
    public void removeOlderThan( int id) {
        for (final Iterator<Message> iterator = messages.iterator(); iterator.hasNext();) {
            final Message message = iterator.next();
            if (message.actionId <= id) {
                iterator.remove();
            }
        }
    }

    /**
     * With deleteAll, the queue holds only this message afterwards. Sync sends use this; action
     * dispatches do not.
     */
    public void add( Message message, boolean deleteAll )
    {
        if(deleteAll) {
            this.clear();
        }
        this.messages.add(message);
    }

    /**
     * Drops queued type-9 messages before appending a new NotifyMessage built from the opponent's
     * last turn and the global sequence counter.
     */
    public void addStartTimeMessage( GameWorld game) {
        Iterator<Message> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message message = iterator.next();
            if (message.type == 9 ) {
                messages.removeValue(message , true);
            }
        }
        this.add(new NotifyMessage(game.round.opponentMessages.lastTurn, MatchController.sequenceCounter), false);
    }

    /**
     * True on every ninth game frame, including frame 0.
     */
    public boolean isSyncTick() {
        return this.session.game.frameCount % 9 == 0;
    }

    /**
     * The method makes two passes: the first sums the sizes for the buffer, and the second writes
     * each message at 1 plus the running total. Example: sizes 5 and 6 give a 12-byte array with
     * writes at offsets 1 and 6.
     */
    public byte[] toBytes() {
        int size = 0, cycle = 0;
        final Iterator<Message> iterator = this.messages.iterator();
        while (iterator.hasNext()) {
            Message next = iterator.next();
            size += next.size;
        }
        final byte messageBytes[] = new byte[size + 1];
        messageBytes[0] = this.session.frameTag;
        String msgString = "";
        final Iterator<Message> iterator2 = this.messages.iterator();
        while (iterator2.hasNext()) {
            Message next = iterator2.next();
            next.write(messageBytes, 1 + cycle);
            cycle += next.size;
            msgString += "**"+next.toString();
        }
        return messageBytes;
    }


}
