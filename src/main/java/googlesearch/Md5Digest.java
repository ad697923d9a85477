/*
 * Computes an MD5 message digest over bytes or text supplied in pieces. update and updateText feed
 * input into the running context in state; updateState hands full 64-byte blocks to processBlock
 * and keeps any partial block in the context's buffer. finish pads a context built from state,
 * appends the bit length, caches the result in finalState and returns the 16 state bytes, which
 * digest renders as lowercase hex. Each updateState call and each reset clear finalState, so the
 * next finish recomputes.
 */
package googlesearch;

public final class Md5Digest
{

    /**
     * Starts a fresh context and drops any cached final result.
     */
    public final synchronized void reset()
    {
        state = new MD5Context();
        finalState = null;
    }

    public Md5Digest()
    {
        reset();
    }

    /**
     * Bits shifted out at the top re-enter at the bottom, e.g. rotateLeft(0x80000000, 1) gives 1;
     * the shifts used here are all between 4 and 23.
     */
    private final int rotateLeft(int value, int i)
    {
        return value << i | value >>> 32 - i;
    }

    /**
     * Adds as unsigned values and keeps the low 32 bits, so 0xffffffff + 1 gives 0.
     */
    private final int add(int i, int j)
    {
        return (int)((i & 0xffffffffL) + (j & 0xffffffffL) & 0xffffffffL);
    }

    private final int add3(int a, int b, int c)
    {
        return add(add(a, b), c);
    }

    private final int add4(int a, int b, int c, int d)
    {
        return add(add3(a, b, c), d);
    }

    /**
     * One step: adds a, a mix of b, c and d, the message word x and the constant t, rotates the
     * sum left by s and adds b. roundG, roundH and roundI differ only in the mix.
     */
    private final int roundF(int a, int b, int c, int d, int x, int s, int t)
    {
        return add(rotateLeft(add4(a, b & c | ~b & d, x, t), s), b);
    }

    private final int roundG(int a, int b, int c, int d, int x, int s, int t)
    {
        return add(rotateLeft(add4(a, b & d | c & ~d, x, t), s), b);
    }

    private final int roundH(int a, int b, int c, int d, int x, int s, int t)
    {
        return add(rotateLeft(add4(a, b ^ c ^ d, x, t), s), b);
    }

    private final int roundI(int a, int b, int c, int d, int x, int s, int t)
    {
        return add(rotateLeft(add4(a, c ^ (b | ~d), x, t), s), b);
    }

    /**
     * Packs bytes little-endian, so bytes 01 02 03 04 become 0x04030201; a len of 64 fills all 16
     * words.
     */
    private final int[] toWords(byte buffer[], int len, int offset)
    {
        int c = 0;
        int words[] = new int[16];
        for(int i = 0; i < len; i += 4)
        {
            words[c] = buffer[i + offset] & 255 | (buffer[i + 1 + offset] & 255) << 8 | (buffer[i + 2 + offset] & 255) << 16 | (buffer[i + 3 + offset] & 255) << 24;
            c++;
        }

        return words;
    }

    /**
     * Runs four groups of 16 steps; within each group the updated variable cycles a, d, c, b. Any
     * change to a word index, shift or constant changes every digest.
     */
    private final void processBlock(MD5Context state, byte block[], int inOffset)
    {
        int a = state.state[0];
        int b = state.state[1];
        int c = state.state[2];
        int d = state.state[3];
        int wordBlock[] = toWords(block, 64, inOffset);
        a = roundF(a, b, c, d, wordBlock[0], 7, 0xd76aa478);
        d = roundF(d, a, b, c, wordBlock[1], 12, 0xe8c7b756);
        c = roundF(c, d, a, b, wordBlock[2], 17, 0x242070db);
        b = roundF(b, c, d, a, wordBlock[3], 22, 0xc1bdceee);
        a = roundF(a, b, c, d, wordBlock[4], 7, 0xf57c0faf);
        d = roundF(d, a, b, c, wordBlock[5], 12, 0x4787c62a);
        c = roundF(c, d, a, b, wordBlock[6], 17, 0xa8304613);
        b = roundF(b, c, d, a, wordBlock[7], 22, 0xfd469501);
        a = roundF(a, b, c, d, wordBlock[8], 7, 0x698098d8);
        d = roundF(d, a, b, c, wordBlock[9], 12, 0x8b44f7af);
        c = roundF(c, d, a, b, wordBlock[10], 17, 0xffff5bb1);
        b = roundF(b, c, d, a, wordBlock[11], 22, 0x895cd7be);
        a = roundF(a, b, c, d, wordBlock[12], 7, 0x6b901122);
        d = roundF(d, a, b, c, wordBlock[13], 12, 0xfd987193);
        c = roundF(c, d, a, b, wordBlock[14], 17, 0xa679438e);
        b = roundF(b, c, d, a, wordBlock[15], 22, 0x49b40821);
        a = roundG(a, b, c, d, wordBlock[1], 5, 0xf61e2562);
        d = roundG(d, a, b, c, wordBlock[6], 9, 0xc040b340);
        c = roundG(c, d, a, b, wordBlock[11], 14, 0x265e5a51);
        b = roundG(b, c, d, a, wordBlock[0], 20, 0xe9b6c7aa);
        a = roundG(a, b, c, d, wordBlock[5], 5, 0xd62f105d);
        d = roundG(d, a, b, c, wordBlock[10], 9, 0x2441453);
        c = roundG(c, d, a, b, wordBlock[15], 14, 0xd8a1e681);
        b = roundG(b, c, d, a, wordBlock[4], 20, 0xe7d3fbc8);
        a = roundG(a, b, c, d, wordBlock[9], 5, 0x21e1cde6);
        d = roundG(d, a, b, c, wordBlock[14], 9, 0xc33707d6);
        c = roundG(c, d, a, b, wordBlock[3], 14, 0xf4d50d87);
        b = roundG(b, c, d, a, wordBlock[8], 20, 0x455a14ed);
        a = roundG(a, b, c, d, wordBlock[13], 5, 0xa9e3e905);
        d = roundG(d, a, b, c, wordBlock[2], 9, 0xfcefa3f8);
        c = roundG(c, d, a, b, wordBlock[7], 14, 0x676f02d9);
        b = roundG(b, c, d, a, wordBlock[12], 20, 0x8d2a4c8a);
        a = roundH(a, b, c, d, wordBlock[5], 4, 0xfffa3942);
        d = roundH(d, a, b, c, wordBlock[8], 11, 0x8771f681);
        c = roundH(c, d, a, b, wordBlock[11], 16, 0x6d9d6122);
        b = roundH(b, c, d, a, wordBlock[14], 23, 0xfde5380c);
        a = roundH(a, b, c, d, wordBlock[1], 4, 0xa4beea44);
        d = roundH(d, a, b, c, wordBlock[4], 11, 0x4bdecfa9);
        c = roundH(c, d, a, b, wordBlock[7], 16, 0xf6bb4b60);
        b = roundH(b, c, d, a, wordBlock[10], 23, 0xbebfbc70);
        a = roundH(a, b, c, d, wordBlock[13], 4, 0x289b7ec6);
        d = roundH(d, a, b, c, wordBlock[0], 11, 0xeaa127fa);
        c = roundH(c, d, a, b, wordBlock[3], 16, 0xd4ef3085);
        b = roundH(b, c, d, a, wordBlock[6], 23, 0x4881d05);
        a = roundH(a, b, c, d, wordBlock[9], 4, 0xd9d4d039);
        d = roundH(d, a, b, c, wordBlock[12], 11, 0xe6db99e5);
        c = roundH(c, d, a, b, wordBlock[15], 16, 0x1fa27cf8);
        b = roundH(b, c, d, a, wordBlock[2], 23, 0xc4ac5665);
        a = roundI(a, b, c, d, wordBlock[0], 6, 0xf4292244);
        d = roundI(d, a, b, c, wordBlock[7], 10, 0x432aff97);
        c = roundI(c, d, a, b, wordBlock[14], 15, 0xab9423a7);
        b = roundI(b, c, d, a, wordBlock[5], 21, 0xfc93a039);
        a = roundI(a, b, c, d, wordBlock[12], 6, 0x655b59c3);
        d = roundI(d, a, b, c, wordBlock[3], 10, 0x8f0ccc92);
        c = roundI(c, d, a, b, wordBlock[10], 15, 0xffeff47d);
        b = roundI(b, c, d, a, wordBlock[1], 21, 0x85845dd1);
        a = roundI(a, b, c, d, wordBlock[8], 6, 0x6fa87e4f);
        d = roundI(d, a, b, c, wordBlock[15], 10, 0xfe2ce6e0);
        c = roundI(c, d, a, b, wordBlock[6], 15, 0xa3014314);
        b = roundI(b, c, d, a, wordBlock[13], 21, 0x4e0811a1);
        a = roundI(a, b, c, d, wordBlock[4], 6, 0xf7537e82);
        d = roundI(d, a, b, c, wordBlock[11], 10, 0xbd3af235);
        c = roundI(c, d, a, b, wordBlock[2], 15, 0x2ad7d2bb);
        b = roundI(b, c, d, a, wordBlock[9], 21, 0xeb86d391);
        // The block's result is added into the context, wrapping on overflow, and becomes the
        // chaining value for the next block.
        state.state[0] += a;
        state.state[1] += b;
        state.state[2] += c;
        state.state[3] += d;
    }

    /**
     * Folds len bytes into the given context. Because it also clears finalState, finish must set
     * finalState only after its own calls here.
     */
    public final void updateState(MD5Context state, byte buffer[], int offset, int len)
    {
        int index = 0;
        int inputIndex = 0;
        finalState = null;
        if(len - offset > buffer.length)
            len = buffer.length - offset;
        // Counts the bytes already waiting in the partial block: the bit count divided by 8, mod
        // 64. After 100 bytes the count is 800 bits, giving index 36.
        index = state.bitCount[0] >>> 3 & 63;
        // The low word is unsigned: it has wrapped when it ends below what was added.
        if(Integer.compareUnsigned(state.bitCount[0] += len << 3, len << 3) < 0)
            state.bitCount[1]++;
        // len << 3 loses len's top three bits, so they are carried into the high word here.
        state.bitCount[1] += len >>> 29;
        // With index 36 and len 100: partLen 28 completes the buffered block, bytes 28 to 91 form
        // a block read directly from the input, and the last 8 bytes go to the buffer at 0.
        int partLen = 64 - index;
        if(len >= partLen)
        {
            for(int i = 0; i < partLen; i++)
                state.buffer[i + index] = buffer[i + offset];

            processBlock(state, state.buffer, 0);
            // The condition inputIndex + 63 < len admits only complete 64-byte blocks.
            for(inputIndex = partLen; inputIndex + 63 < len; inputIndex += 64)
                processBlock(state, buffer, inputIndex);

            index = 0;
        }
        // Leftover bytes are stored from index onward and wait for the next update or for finish.
        if(inputIndex < len)
        {
            int start = inputIndex;
            while(inputIndex < len) 
                state.buffer[index + inputIndex - start] = buffer[inputIndex++ + offset];
        }
    }

    /**
     * Reads len bytes starting at index 0 of buffer.
     */
    public final void update(byte buffer[], int len)
    {
        updateState(state, buffer, 0, len);
    }

    public final void updateText(String text)
    {
        // getBytes uses the platform default charset, so the same text can give different digests
        // under different default encodings.
        byte buffer[] = text.getBytes();
        update(buffer, buffer.length);
    }

    /**
     * Writes each int little-endian, the inverse of toWords: 8 bytes come from the two bit-count
     * words and 16 from the four state words.
     */
    private final byte[] toBytes(int buffer[], int outLength)
    {
        byte outArray[] = new byte[outLength];
        int inputIndex = 0;
        for(int i = 0; i < outLength; i += 4)
        {
            outArray[i] = (byte)(buffer[inputIndex] & 255);
            outArray[i + 1] = (byte)(buffer[inputIndex] >>> 8 & 255);
            outArray[i + 2] = (byte)(buffer[inputIndex] >>> 16 & 255);
            outArray[i + 3] = (byte)(buffer[inputIndex] >>> 24 & 255);
            inputIndex++;
        }

        return outArray;
    }

    /**
     * Padding runs the byte count up to 56 mod 64, and the 8 length bytes then complete the final
     * block.
     */
    public final synchronized byte[] finish()
    {
        if(finalState == null)
        {
            MD5Context currentState = new MD5Context(state);
            // The length bytes are taken before padding, so they count only the message bits, low
            // word first.
            byte bits[] = toBytes(currentState.bitCount, 8);
            int index = currentState.bitCount[0] >>> 3 & 63;
            // Index 10 gives 46 padding bytes (10 + 46 + 8 = 64). Index 60 gives 60 (60 + 60 + 8 =
            // 128, two blocks). Index 56 gives 64 rather than 0, so padding is never empty.
            int padLen = index < 56 ? 56 - index : 120 - index;
            updateState(currentState, padding, 0, padLen);
            updateState(currentState, bits, 0, 8);
            finalState = currentState;
        }
        return toBytes(finalState.state, 16);
    }

    /**
     * Pads one-digit byte values with a leading zero, so 10 becomes "0a" and 255 becomes "ff"; 16
     * bytes give 32 characters.
     */
    public static final String toHex(byte bytes[])
    {
        StringBuffer hexValue = new StringBuffer(bytes.length * 2);
        for(int i = 0; i < bytes.length; i++)
        {
            if((bytes[i] & 255) < 16)
                hexValue.append("0");
            hexValue.append(Long.toString(bytes[i] & 255, 16));
        }

        return hexValue.toString();
    }

    public final String digest()
    {
        return toHex(finish());
    }

    static 
    {
        byte tmp[] = new byte[64];
        // The padding block is a first byte with only its top bit set followed by zeros; finish
        // uses 1 to 64 bytes of it.
        tmp[0] = -128;
        padding = tmp;
    }

    public MD5Context state;
    public MD5Context finalState;
    public static byte padding[];
}
