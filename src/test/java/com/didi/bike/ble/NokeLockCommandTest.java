/*
 * Checks the frames built by the Noke lock command classes and the AES helpers applied to them.
 * setUp initialises DidiBleManager with the Robolectric application and clears the global token,
 * so a test has no token unless it sets one. Frames are handled as hex strings and converted
 * through ConvertUtils for comparison.
 */
package com.didi.bike.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.bike.ble.nokelock.mode.GetLockStatusTxCommand;
import com.didi.bike.ble.nokelock.mode.GetTokenTxCommand;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.nokelock.utils.EncryptUtils;
import com.didi.bike.ble.nokelock.utils.GlobalParameterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The 16-byte frames the Noke lock commands build, and their AES encryption with the lock's key.
 */
@RunWith(RobolectricTestRunner.class)
public class NokeLockCommandTest {

    /**
     * A five-byte token placed in the global parameters before the token command is built.
     */
    private static final byte[] TOKEN = {0x11, 0x22, 0x33, 0x44, 0x55};

    @Before
    public void setUp() {
        DidiBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // GlobalParameterUtils is a singleton, so a token left over from another test would
        // otherwise carry into this one.
        GlobalParameterUtils.getInstance().setToken(null);
    }

    @Test
    public void tokenCommandIsTypePayloadAndRandomPaddingWithoutToken() {
        GlobalParameterUtils.getInstance().setToken(TOKEN);
        // generateString returns hex text; converting it back to bytes lets the test check the
        // length and each byte.
        byte[] frame = ConvertUtils.hexString2Bytes(new GetTokenTxCommand().generateString());

        // One frame is exactly one 16-byte AES block.
        assertEquals(16, frame.length);
        assertEquals("06010101", ConvertUtils.bytes2HexString(frame).substring(0, 8));
        // Bytes 4 to 15 are padding; Java bytes are signed, so the range check allows only values
        // 0 to 0x7E and rules out any byte with the high bit set.
        for (int i = 4; i < 16; i++) {
            assertTrue(frame[i] >= 0 && frame[i] < 0x7F);
        }
    }

    @Test
    public void commandWithoutTokenIsPaddedAndAsksForOne() {
        String status = new GetLockStatusTxCommand().generateString();

        // 32 hex characters are the same 16-byte frame, built even though no token is set.
        assertEquals(32, status.length());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, because building a command with no token sends
        // this action.
        assertEquals("com.sunshine.blelibrary.config.BLE_DATA", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void framesAreAesEncryptedWithTheLockKey() {
        // FIPS-197 appendix C.1
        byte[] key = ConvertUtils.hexString2Bytes("000102030405060708090A0B0C0D0E0F");
        byte[] plain = ConvertUtils.hexString2Bytes("00112233445566778899AABBCCDDEEFF");
        // The key is 16 bytes, so this is AES-128 applied to one block.
        byte[] cipher = EncryptUtils.Encrypt(plain, key);

        assertEquals("69C4E0D86A7B0430D8CDB78070B4C55A", ConvertUtils.bytes2HexString(cipher));
        assertArrayEquals(plain, EncryptUtils.Decrypt(cipher, key));
        // a notification may be longer than one frame: only its first 16 bytes are read
        byte[] notification = new byte[20];
        // The first 16 bytes of the 20-byte notification are the ciphertext and the last 4 stay
        // zero, so the decrypted result shows whether the extra bytes were ignored.
        System.arraycopy(cipher, 0, notification, 0, 16);
        assertEquals("00112233445566778899AABBCCDDEEFF", ConvertUtils.getDecryptHexString(notification, key));
        // a key that is not an AES key encrypts nothing
        assertNull(EncryptUtils.Encrypt(plain, new byte[10]));
    }
}
