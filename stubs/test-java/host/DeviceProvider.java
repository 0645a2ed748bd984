/*
 * Imitates, inside Robolectric tests, the platform providers for contacts, the call log, blocked
 * numbers and the media store's audio and images, backed by one in-memory SQLite database. install
 * must run first: attachInfo calls onCreate, which builds the schema; then the provider is
 * registered under each authority in AUTHORITIES, and load fills it from the idialer.devicedata
 * file. query, insert, update and delete turn a URI into a match code through match. TABLES and
 * BASES at that index give the table or view, the fixed selection and the collection URI that
 * changed notifies. load also writes the JPEG and WAV files that image and audio rows point to,
 * which openFile then serves.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device's content providers that Robolectric lacks: contacts (contacts, data, phones, emails,
 * phone_lookup, a contact's photo), the call log, blocked numbers and the media store's audio and images. One
 * SQLite database (in memory) with only the URIs, columns and operations the app uses; column names are the
 * Android constants' values, so the app's own selections and sort orders run against it. Rows come from the
 * JSON file named by the system property {@code idialer.devicedata} (format: see {@link #load}).
 */
public class DeviceProvider extends ContentProvider {
    static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    static final String[] AUTHORITIES = {ContactsContract.AUTHORITY, CallLog.AUTHORITY, BlockedNumberContract.AUTHORITY, MediaStore.AUTHORITY};
    // match codes index TABLES (write table, read source, fixed selection) and BASES (collection uri)
    static final int CONTACTS = 0, CONTACT = 1, CONTACT_LOOKUP = 2, DATA = 3, PHONES = 4, EMAILS = 5, CALLS = 6, CALL = 7,
            BLOCKED = 8, BLOCKED_ONE = 9, AUDIO = 10, AUDIO_ONE = 11, IMAGES = 12, IMAGE = 13, LOOKUP = 14, PHOTO = 15, THUMBNAILS = 16;
    static final String[][] TABLES = {
            {"contacts", "contacts", null}, {"contacts", "contacts", null}, {"contacts", "contacts", null},
            {"data", "data_v", null}, {"data", "data_v", "mimetype = '" + PHONE + "'"}, {"data", "data_v", "mimetype = '" + EMAIL + "'"},
            {"calls", "calls", null}, {"calls", "calls", null}, {"blocked", "blocked", null}, {"blocked", "blocked", null},
            {"audio", "audio", null}, {"audio", "audio", null}, {"images", "images", null}, {"images", "images", null}};
    static final Uri[] BASES = {ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.CONTENT_URI,
            ContactsContract.Data.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            CallLog.Calls.CONTENT_URI, CallLog.Calls.CONTENT_URI, BlockedNumberContract.BlockedNumbers.CONTENT_URI, BlockedNumberContract.BlockedNumbers.CONTENT_URI,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI};
    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String c = ContactsContract.AUTHORITY, m = MediaStore.AUTHORITY;
        MATCHER.addURI(c, "contacts", CONTACTS);
        MATCHER.addURI(c, "contacts/#", CONTACT);
        MATCHER.addURI(c, "contacts/lookup/*/#", CONTACT_LOOKUP);
        MATCHER.addURI(c, "contacts/#/photo", PHOTO);
        MATCHER.addURI(c, "data", DATA);
        MATCHER.addURI(c, "data/phones", PHONES);
        MATCHER.addURI(c, "data/emails", EMAILS);
        MATCHER.addURI(c, "phone_lookup/*", LOOKUP);
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL);
        MATCHER.addURI(BlockedNumberContract.AUTHORITY, "blocked", BLOCKED);
        MATCHER.addURI(BlockedNumberContract.AUTHORITY, "blocked/#", BLOCKED_ONE);
        MATCHER.addURI(m, "external/audio/media", AUDIO);
        MATCHER.addURI(m, "external/audio/media/#", AUDIO_ONE);
        MATCHER.addURI(m, "external/images/media", IMAGES);
        MATCHER.addURI(m, "external/images/media/#", IMAGE);
        MATCHER.addURI(m, "external/images/thumbnails", THUMBNAILS);
    }
    static final String[] SCHEMA = {
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, lookup TEXT, starred INTEGER NOT NULL DEFAULT 0,"
                    + " times_contacted INTEGER NOT NULL DEFAULT 0, photo_uri TEXT, account_type TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, data1 TEXT, data2 INTEGER, data3 TEXT)",
            "CREATE TRIGGER contact_deleted AFTER DELETE ON contacts BEGIN DELETE FROM data WHERE contact_id = old._id; END",
            "CREATE VIEW data_v AS SELECT data._id AS _id, contact_id, contact_id AS raw_contact_id, mimetype, data1, data2, data3,"
                    + " display_name, lookup, starred, times_contacted, photo_uri, account_type FROM data JOIN contacts ON contacts._id = contact_id",
            "CREATE VIEW phone_lookup_v AS SELECT _id AS data_id, contact_id AS _id, contact_id, display_name, data1 AS number, data2 AS type,"
                    + " data3 AS label, photo_uri, lookup, starred FROM data_v WHERE mimetype = '" + PHONE + "'",
            "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER, date INTEGER, duration INTEGER,"
                    + " subscription_id TEXT, new INTEGER NOT NULL DEFAULT 1)",
            // the real provider keeps one row per number: inserting a number again replaces its row
            "CREATE TABLE blocked (_id INTEGER PRIMARY KEY AUTOINCREMENT, original_number TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, e164_number TEXT)",
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, _display_name TEXT, duration INTEGER, mime_type TEXT, date_added INTEGER)",
            "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER, date_modified INTEGER, _display_name TEXT,"
                    + " height INTEGER, mime_type TEXT, _size INTEGER, title TEXT, width INTEGER, bucket_display_name TEXT, bucket_id INTEGER,"
                    + " datetaken INTEGER, description TEXT, isprivate INTEGER, latitude REAL, longitude REAL, mini_thumb_magic INTEGER,"
                    + " orientation INTEGER, picasa_id TEXT)"};

    SQLiteDatabase db;

    /** Creates the provider, registers it for the four authorities and loads the file named by idialer.devicedata. */
    public static DeviceProvider install(Context context) throws Exception {
        DeviceProvider provider = new DeviceProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = String.join(";", AUTHORITIES);
        info.exported = true;
        provider.attachInfo(context, info);
        for (String authority : AUTHORITIES) ShadowContentResolver.registerProviderInternal(authority, provider);
        String file = System.getProperty("idialer.devicedata");
        if (file != null && !file.isEmpty()) provider.load(new File(file));
        return provider;
    }

    @Override
    public boolean onCreate() {
        // SQLiteDatabase.create(null) opens a database held only in memory, so unlike the device's
        // providers nothing outlives this provider object: every install starts from the bare
        // schema plus whatever load adds.
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) db.execSQL(sql);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        if (code == PHOTO) return photo(uri, projection);
        if (code == THUMBNAILS) return new MatrixCursor(projection); // the device has stored no thumbnails
        String source = code == LOOKUP ? "phone_lookup_v" : TABLES[code][1];
        String where = code == LOOKUP ? lookupIds(uri.getLastPathSegment()) : where(code, uri);
        String limit = uri.getQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY), offset = uri.getQueryParameter(CallLog.Calls.OFFSET_PARAM_KEY);
        if (limit != null) limit = (offset == null ? "0" : offset) + "," + limit; // SQLite's "LIMIT offset, count"
        Cursor cursor = db.query(source, projection, DatabaseUtils.concatenateWhere(where, selection), selectionArgs, null, null, sortOrder, limit);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        if (code == BLOCKED && !values.containsKey(BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER))
            values.put(BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER, PhoneNumberUtils.formatNumberToE164(values.getAsString(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER), "US"));
        long id = db.insert(TABLES[code][0], null, values);
        if (id < 0) return null;
        changed(code);
        return ContentUris.withAppendedId(BASES[code], id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = db.update(TABLES[code][0], values, DatabaseUtils.concatenateWhere(where(code, uri), selection), selectionArgs);
        if (count > 0) changed(code);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = db.delete(TABLES[code][0], DatabaseUtils.concatenateWhere(where(code, uri), selection), selectionArgs);
        if (count > 0) changed(code);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        int code = match(uri);
        // Collection URIs, and every contacts, call log and blocked-number URI, get null here,
        // whereas the platform providers return a MIME type for the URIs they serve.
        return code == AUDIO_ONE ? "audio/*" : code == IMAGE ? "image/*" : null;
    }

    /** The media store's files: an audio or image row's _data file. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int code = match(uri);
        if (code != AUDIO_ONE && code != IMAGE) throw new FileNotFoundException(uri.toString());
        String path = DatabaseUtils.stringForQuery(db, "SELECT _data FROM " + TABLES[code][0] + " WHERE _id = ?", new String[]{uri.getLastPathSegment()});
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) throw new IllegalArgumentException("Unknown URI " + uri);
        return code;
    }

    /** The row selection the uri itself names: the table's fixed part and the id in its last segment. */
    static String where(int code, Uri uri) {
        String id = code == CONTACT || code == CONTACT_LOOKUP || code == CALL || code == BLOCKED_ONE || code == AUDIO_ONE || code == IMAGE
                ? "_id = " + Long.parseLong(uri.getLastPathSegment()) : null;
        return DatabaseUtils.concatenateWhere(TABLES[code][2], id);
    }

    /** phone_lookup matches a number the way the device does, loosely (PhoneNumberUtils.compare), not by equal text. */
    String lookupIds(String number) {
        StringBuilder ids = new StringBuilder("data_id IN (-1");
        try (Cursor c = db.rawQuery("SELECT data_id, number FROM phone_lookup_v", null)) {
            while (c.moveToNext()) if (c.getString(1) != null && PhoneNumberUtils.compare(c.getString(1), number)) ids.append(',').append(c.getLong(0));
        }
        return ids.append(')').toString();
    }

    /** Contacts.openContactPhotoInputStream reads Photo.PHOTO (data15) from contacts/#/photo: the bytes of the contact's photo file. */
    Cursor photo(Uri uri, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // The platform provider keeps this photo as a blob in the data table; here the bytes are
        // read from the file that photo_uri names and go into the first projection column whatever
        // its name, and a contact without photo_uri, or an unreadable file, gives an empty cursor.
        String photo = DatabaseUtils.stringForQuery(db, "SELECT ifnull(photo_uri, '') FROM contacts WHERE _id = ?", new String[]{uri.getPathSegments().get(1)});
        try {
            if (!photo.isEmpty()) cursor.addRow(new Object[]{Files.readAllBytes(new File(Uri.parse(photo).getPath()).toPath())});
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /** Notifies the table's collection uri; a change to any contact data also notifies Contacts (as the device's parent-uri notice does). */
    void changed(int code) {
        getContext().getContentResolver().notifyChange(BASES[code], null);
        if (code >= DATA && code <= EMAILS) getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    /**
     * Loads a device-data file (JSON), every key optional:
     * <pre>
     * {"contacts": [{"name", "starred" 0/1, "times_contacted", "account" (account type), "photo" ("#RRGGBB": a photo of that colour),
     *                "phones": [{"number", "type" (Phone.TYPE_*), "label"}], "emails": [{"address", "type" (Email.TYPE_*), "label"}]}],
     *  "calls":    [{"number", "type" (Calls.*_TYPE), "minutes_ago", "duration" (s), "account" (phone account id), "new" 0/1}],
     *  "blocked":  ["number", ...],
     *  "audio":    [{"title", "file" (under external storage; a WAV tone of that length is written), "duration" (ms)}],
     *  "images":   [{"file" (under external storage; a JPEG is written unless "missing": true), "color", "width", "height", "minutes_ago"}]}
     * </pre>
     */
    public void load(File file) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        JSONArray list = json.optJSONArray("contacts");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            ContentValues v = new ContentValues();
            v.put("display_name", o.getString("name"));
            v.put("starred", o.optInt("starred"));
            v.put("times_contacted", o.optInt("times_contacted"));
            v.put("account_type", o.optString("account", "com.google"));
            long id = db.insert("contacts", null, v);
            v.clear();
            v.put("lookup", "0r" + id + "-" + o.getString("name").replaceAll("\\W", ""));
            if (o.has("photo")) v.put("photo_uri", Uri.fromFile(image(new File(getContext().getCacheDir(), "contact_photos/" + id + ".jpg"), o.getString("photo"), 96, 96)).toString());
            db.update("contacts", v, "_id = " + id, null);
            for (String kind : new String[]{"phones", "emails"}) {
                JSONArray rows = o.optJSONArray(kind);
                for (int j = 0; rows != null && j < rows.length(); j++) {
                    JSONObject r = rows.getJSONObject(j);
                    v.clear();
                    v.put("contact_id", id);
                    v.put("mimetype", kind.equals("phones") ? PHONE : EMAIL);
                    v.put("data1", r.getString(kind.equals("phones") ? "number" : "address"));
                    v.put("data2", r.optInt("type", 2));
                    if (r.has("label")) v.put("data3", r.getString("label"));
                    db.insert("data", null, v);
                }
            }
        }
        list = json.optJSONArray("calls");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            ContentValues v = new ContentValues();
            v.put(CallLog.Calls.NUMBER, o.getString("number"));
            v.put(CallLog.Calls.TYPE, o.getInt("type"));
            v.put(CallLog.Calls.DATE, now - o.optLong("minutes_ago") * 60000);
            v.put(CallLog.Calls.DURATION, o.optLong("duration"));
            v.put(CallLog.Calls.PHONE_ACCOUNT_ID, o.optString("account", null));
            v.put(CallLog.Calls.NEW, o.optInt("new", 1));
            db.insert("calls", null, v);
        }
        list = json.optJSONArray("blocked");
        for (int i = 0; list != null && i < list.length(); i++) {
            ContentValues v = new ContentValues();
            v.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, list.getString(i));
            insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, v);
        }
        File storage = Environment.getExternalStorageDirectory();
        list = json.optJSONArray("audio");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            File f = wav(new File(storage, o.getString("file")), o.getLong("duration"));
            ContentValues v = new ContentValues();
            v.put("_data", f.getAbsolutePath());
            v.put("title", o.getString("title"));
            v.put("_display_name", f.getName());
            v.put("duration", o.getLong("duration"));
            v.put("mime_type", "audio/x-wav");
            v.put("date_added", now / 1000);
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, v));
            // what MediaMetadataRetriever reads from the track (Robolectric's retriever holds no decoder)
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(getContext(), uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + o.getLong("duration"));
        }
        list = json.optJSONArray("images");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            int w = o.optInt("width", 90), h = o.optInt("height", 160);
            File f = new File(storage, o.getString("file"));
            if (!o.optBoolean("missing")) image(f, o.optString("color", "#607D8B"), w, h);
            long added = now / 1000 - o.optLong("minutes_ago") * 60;
            ContentValues v = new ContentValues();
            v.put("_data", f.getAbsolutePath());
            v.put("date_added", added);
            v.put("date_modified", added);
            v.put("datetaken", added * 1000);
            v.put("_display_name", f.getName());
            v.put("title", f.getName().replaceAll("\\.[^.]*$", ""));
            v.put("width", w);
            v.put("height", h);
            v.put("mime_type", "image/jpeg");
            v.put("_size", f.length());
            v.put("bucket_display_name", f.getParentFile().getName());
            v.put("bucket_id", f.getParentFile().getAbsolutePath().toLowerCase().hashCode());
            db.insert("images", null, v);
        }
        for (Uri base : new Uri[]{ContactsContract.Contacts.CONTENT_URI, CallLog.Calls.CONTENT_URI, BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI})
            getContext().getContentResolver().notifyChange(base, null);
    }

    /** A plain JPEG of one colour. */
    static File image(File file, String color, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.fillOval(width / 4, height / 4, width / 2, width / 2);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** An 8 kHz 8-bit mono WAV of a 440 Hz tone lasting durationMs. */
    static File wav(File file, long durationMs) throws IOException {
        file.getParentFile().mkdirs();
        int samples = (int) (durationMs * 8);
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        Files.write(file.toPath(), b.array());
        return file;
    }
}
