/*
 * SharedPreferences view over the app's default preferences in which keys and values are stored as
 * Base64 text of AES ciphertext. The constructor must run first, because it fills the static
 * backing store and static key shared by every instance and by the static encrypt method. The AES
 * key is generated once and saved under an entry name derived by PBKDF2 from the package name and
 * the device's ANDROID_ID. Reads encrypt the requested key to find the entry, decrypt the stored
 * string and parse numbers and booleans from its text, while writes go through Ios_SPEditor.
 */
package com.ralvanix.infotech.iDialer.Utill;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Ios_Secure_Preferences implements SharedPreferences {
    /**
     * Static and assigned once, by the first constructor call.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Raw AES key, null until a constructor has run; until then encrypt and decrypt fail inside
     * their catch and return null.
     */
    private static byte[] keyBytes;

    public Ios_Secure_Preferences(Context context) {
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Get or create a stable encryption key for obfuscating the key-value pairs
            // in shared preferences.
            String prefKey = derivePrefKey(context);
            String keyString = sharedPreferences.getString(prefKey, null);
            if (keyString == null) {
                keyString = generateKeyString();
                // commit writes synchronously, so an instance created right afterwards reads this
                // key instead of generating another.
                sharedPreferences.edit().putString(prefKey, keyString).commit();
            }
            keyBytes = fromBase64(keyString);
        } catch (Throwable t) {
            // Any failure, such as a missing ANDROID_ID or an unavailable algorithm, surfaces as
            // an unchecked IllegalStateException.
            throw new IllegalStateException(t);
        }
    }

    /**
     * Null and empty strings pass through unchanged, and any cipher failure yields null. contains
     * and every getter look entries up by encrypt(key), so they rely on the same input always
     * giving the same output.
     */
    public static String encrypt(String raw) {
        Cipher cipher;
        String encoded = raw;
        if (raw != null && raw.length() != 0) {
            try {
                cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
                byte[] encode = cipher.doFinal(raw.getBytes(StandardCharsets.UTF_8));
                encoded = toBase64(encode);
            } catch (Throwable t) {
                encoded = null;
            }
        }

        return encoded;
    }

    /**
     * Mirrors encrypt: null and empty pass through, and a wrong key, bad Base64 or bad padding
     * gives null rather than an exception.
     */
    private static String decrypt(String encoded) {
        Cipher cipher;
        String cleartext = encoded;
        if (encoded != null && encoded.length() != 0) {
            try {
                cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
                byte[] decode = fromBase64(encoded);
                byte[] output = cipher.doFinal(decode);
                cleartext = new String(output, StandardCharsets.UTF_8);

            } catch (Throwable t) {
                cleartext = null;
            }
        }

        return cleartext;
    }

    private static String derivePrefKey(Context context)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        final ContentResolver resolver = context.getContentResolver();
        final String app = context.getPackageName(), id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        SecretKeyFactory factory = SecretKeyFactory.getInstance(
                "PBKDF2WithHmacSHA1");
        // The package name is the password and the ANDROID_ID bytes are the salt, with 1000 rounds
        // and 256 output bits. The 32 bytes become a 43-character unpadded Base64 name, so a
        // changed ANDROID_ID yields a new name and a freshly generated key.
        KeySpec spec = new PBEKeySpec(app.toCharArray(), id.getBytes(), 1000, 256);
        byte[] encoded = factory.generateSecret(spec).getEncoded();
        return toBase64(encoded);
    }

    private static String toBase64(byte[] bytes) {
        // No padding and no line breaks, giving single-line text; fromBase64 must decode with the
        // same flags.
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String generateKeyString()
            throws NoSuchAlgorithmException {
        final SecureRandom random = new SecureRandom();
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // Falls back from 256 to 192 to 128 bits, and a failure at 128 propagates up to the
        // constructor. A 256-bit key is stored as 43 characters.
        try {
            // Use the largest AES key size that is supported
            generator.init(256 /* keySize */, random);
        } catch (Exception e1) {
            try {
                generator.init(192 /* keySize */, random);
            } catch (Exception e2) {
                generator.init(128 /* keySize */, random);
            }
        }
        return toBase64(generator.generateKey().getEncoded());
    }

    @Override
    public boolean contains(String key) {
        // Only finds entries whose names were encrypted with the current key.
        return sharedPreferences.contains(encrypt(key));
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners receive the backing store's own key names, which are the encrypted forms.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }


    @Override
    public Editor edit() {
        return getEditor();
    }

    @Override
    public Map<String, ?> getAll() {
        // Every stored value is turned into text with toString before decrypting, whatever its
        // type. decrypt returns null instead of throwing, so an unreadable entry is kept with a
        // null key or value. The catch skips only entries whose handling throws.
        Map<String, ?> encryptedMap = sharedPreferences.getAll();
        Map<String, String> decryptedMap = new HashMap<>(encryptedMap.size());
        for (Map.Entry<String, ?> entry : encryptedMap.entrySet()) {
            try {
                decryptedMap.put(decrypt(entry.getKey()),
                        decrypt(entry.getValue().toString()));
            } catch (Exception ignored) {
            }
        }
        return decryptedMap;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Booleans are stored as text, and parseBoolean gives true only for "true" in any letter
        // case, so a value that fails to decrypt reads as false rather than the default.
        String encrypted = sharedPreferences.getString(encrypt(key), null);
        if (encrypted != null) {
            try {
                String raw = decrypt(encrypted);
                return Boolean.parseBoolean(raw);
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns a new editor on every call; edit delegates here.
     */
    public Ios_SPEditor getEditor() {
        return new Ios_SPEditor();
    }


    @Override
    public float getFloat(String key, float defaultValue) {
        // Same lookup and default handling as getInt, with the decrypted text parsed as a float.
        String encrypted = sharedPreferences.getString(encrypt(key), null);
        if (encrypted != null) {
            try {
                String raw = decrypt(encrypted);
                return Float.parseFloat(raw);
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // A missing entry returns the default. Text that decrypts but is not a whole number, such
        // as "abc", becomes a ClassCastException, the error SharedPreferences uses for a wrong
        // type. A failed decryption gives null, which parseInt also rejects.
        String encrypted = sharedPreferences.getString(encrypt(key), null);
        if (encrypted != null) {
            try {
                String raw = decrypt(encrypted);
                return Integer.parseInt(raw);
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        // Same as getInt but with long range, so text such as "3000000000" parses here while
        // getInt rejects it.
        String encrypted = sharedPreferences.getString(encrypt(key), null);
        if (encrypted != null) {
            try {
                String raw = decrypt(encrypted);
                return Long.parseLong(raw);
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return defaultValue;
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        String encrypted = sharedPreferences.getString(encrypt(key), null);
        // An existing entry that fails to decrypt returns null, not the default.
        return encrypted != null ? decrypt(encrypted) : defaultValue;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // Members are decrypted one by one into a HashSet, so order is not kept and all members
        // that fail to decrypt collapse into a single null.
        Set<String> encryptedSet =
                sharedPreferences.getStringSet(encrypt(key), null);
        if (encryptedSet != null) {
            Set<String> decryptedSet = new HashSet<>(encryptedSet.size());
            for (String encryptedValue : encryptedSet) {
                decryptedSet.add(decrypt(encryptedValue));
            }
            return decryptedSet;
        } else {
            return defaultValue;
        }
    }
}
