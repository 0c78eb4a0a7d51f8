/*
 * Big-endian packing of 32-bit and 64-bit integers into byte arrays and back, most significant
 * byte first. Each read inverts the matching write at the same index.
 */
package ooo.vazana.games.util;

public class ByteUtils {
    public static int readInt(byte[] data, int index) {
        // The first byte needs no mask because its sign-extended upper bits are shifted out past
        // bit 31. The index must leave four bytes, or an ArrayIndexOutOfBoundsException is thrown.
        return ( data[index + 0] << 24 ) | ( (data[index + 1] & 0xFF) << 16 ) | ( (data[index + 2] & 0xFF) << 8 ) | (data[index + 3] & 0xFF);
    }

    public static void writeInt(byte[] data, int index, int value) {
        // Each cast keeps only the low eight bits, so 0x01020304 is stored as 01 02 03 04.
        data[index + 0] = (byte) ( value >> 24 );
        data[index + 1] = (byte) ( value >> 16 );
        data[index + 2] = (byte) ( value >> 8 );
        data[index + 3] = (byte) ( value );
    }

    public static void writeLong(byte[] data, int index, long value) {
        data[index + 0] = (byte) ( value >> 56 );
        data[index + 1] = (byte) ( value >> 48 );
        data[index + 2] = (byte) ( value >> 40 );
        data[index + 3] = (byte) ( value >> 32 );
        data[index + 4] = (byte) ( value >> 24 );
        data[index + 5] = (byte) ( value >> 16 );
        data[index + 6] = (byte) ( value >> 8 );
        data[index + 7] = (byte) ( value );
    }

    public static long readLong(byte[] data, int index) {
        // Every byte is masked before widening to long; otherwise a negative byte would set all
        // the higher bits.
        return ( (long) ( data[index] & 0xff ) << 56 ) |
                ( (long) ( data[index + 1] & 0xff ) << 48 ) |
                ( (long) ( data[index + 2] & 0xff ) << 40 ) |
                ( (long) ( data[index + 3] & 0xff ) << 32 ) |
                ( (long) ( data[index + 4] & 0xff ) << 24 ) |
                ( (long) ( data[index + 5] & 0xff ) << 16 ) |
                ( (long) ( data[index + 6] & 0xff ) << 8 ) |
                ( (long) ( data[index + 7] & 0xff ) << 0 );
    }
}
