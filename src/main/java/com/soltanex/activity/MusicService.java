/*
 * Reads the current chapter aloud with TextToSpeech and keeps a media notification for it.
 * speak_Verse_settings takes the book, chapter, verse, pitch and rate from static fields of
 * AudioBibleActivity. It builds the verse text from the database, starting at
 * AudioBibleActivity.playfrom, and queues one utterance per verse; onUtteranceCompleted unchecks
 * the play/pause toggle after the last one. The Play/Pause and delete actions arrive as a "TRACKS"
 * local broadcast whose "actionname" extra is ACTION_PLAY or ACTION_DESTROY_SERVICE, and a phone
 * call stops speech. Clients bind through MusicBinder and must call initTelephoneManager before
 * anything that touches the toggle, because that is where playPauseToggle is set.
 */
package com.soltanex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

@SuppressWarnings("ALL")
public class MusicService extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {


    /**
     * These strings serve both as the actions of the notification PendingIntents and as the
     * "actionname" values the local receiver compares against.
     */
    public static final String ACTION_PLAY = "actionplay",ACTION_DESTROY_SERVICE = "destroy";

    private static Notification notification;
    private static NotificationCompat.Builder mBuilder;
    private static RemoteViews contentView;
    public static NotificationManager notificationManager;

    public static boolean audioBibleActivity;
    /**
     * Static, so activities can read and set them without a reference to the service.
     * selectedBookName must be set by a caller before speak_Verse_settings builds bookTitle from
     * it.
     */
    public static String selectedBookName,bookTitle;
    public static DataBaseHelper serviceDB;
    public static int selectedChapter;




    private static final int NotificationID = 1005;

    public  static TextToSpeech tts;
    /**
     * Maps each verse index, as a string, to its verse text for the reading being queued.
     * speak_Verse_settings makes a fresh map before getsequenceCurrent_Chapter fills it, and that
     * method needs the map to be non-null.
     */
    static HashMap<String, String> verseMap;
    public static boolean audioPlaying;
    public static Boolean audioPass;
    public int check_ttsComplete;
    // Each queued verse gets the next number as its utterance id; this is the last one queued.
    int lastUtteranceId;
    AudioBibleActivity audioBible;
    private ToggleButton playPauseToggle;

    private final String TAG = "MusicService";

    private MediaSessionCompat mediaSession;

    private final IBinder musicBind = new MusicBinder();


    public MusicService() {

    }

    /**
     * Both intents use request code 0, but their actions differ, so Android keeps them as two
     * separate PendingIntents. A mutability flag is required from API 31.
     */
    protected PendingIntent getDestroyPendingIntent() {
        Intent buttonIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class).setAction(ACTION_DESTROY_SERVICE);
        return PendingIntent.getBroadcast(getApplicationContext(), 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected PendingIntent getPlayPendingIntent() {
        Intent buttonIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class).setAction(ACTION_PLAY);
        return PendingIntent.getBroadcast(getApplicationContext(), 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Queries the rows for book, chapter and verse, strips "<br>" into
     * AudioBibleActivity.currentVerse_speak, then joins the entries from playfrom onward, each
     * followed by "~", and records each one in verseMap. Example: verses a, b and c with playfrom
     * 1 give "b~c~" and verseMap {"1"=b, "2"=c}. A playfrom at or past the end gives an empty
     * builder, and a failed query returns null.
     */
    public StringBuilder getsequenceCurrent_Chapter(DataBaseHelper dataBase, int book, int chapter, int verse) {
        StringBuilder verses = null;
        try {
            Cursor input = dataBase.getBible(book, chapter, verse);
            AudioBibleActivity.currentVerse_speak = new ArrayList<>();
            try {
                if (input.moveToFirst()) {
                    do {
                        String temp = input.getString(input.getColumnIndex("rsv"));
                        temp = temp.replace("<br>", "");
                        AudioBibleActivity.currentVerse_speak.add(temp);

                    }
                    while (input.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed even when reading a row fails.
                if (input != null) {
                    input.close();
                    input = null;
                }
            }
            verses = new StringBuilder();
            int len = AudioBibleActivity.currentVerse_speak.size();
            for (int i = AudioBibleActivity.playfrom; i < len; i++) {
                verses.append(AudioBibleActivity.currentVerse_speak.get(i) + "~");
                verseMap.put(String.valueOf(i), AudioBibleActivity.currentVerse_speak.get(i));
            }
            Log.d("Verse", "" + verses);

        } catch (
                Exception e) {
            e.printStackTrace();

        }
        return verses;
    }

    public static int REQUEST_READ_PHONE_STATE = 101;
    /**
     * Stores the toggle for later callbacks and starts listening for call-state changes. On API 31
     * and above without READ_PHONE_STATE, it requests the permission with code 101 and returns
     * without listening, so the caller must call again after the grant. In that case context must
     * be an Activity; otherwise the cast throws and the error is only printed.
     */
    public void initTelephoneManager(Context context, ToggleButton toggleButton) {
        try {
            playPauseToggle = toggleButton;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= 31) {
                //check permission for Android 12 or above
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted; request it
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_READ_PHONE_STATE);
                    return;
                }
            } else if (telephonyManager == null) {
                //for android lower than 12
                return;
            }
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return musicBind;
    }


    /**
     * Returned by onBind. A bound client calls getService to reach this instance directly.
     */
    public class MusicBinder extends Binder {
        MusicService getService() {
            // Return this instance of MusicService so clients can call public methods
            return MusicService.this;
        }


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Register it with the Local broadcastmanager - this requires LocalBroadcastManager.unregisterReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastNotificationReceiver , new IntentFilter("TRACKS"));

        // The engine starts asynchronously and reports to onInit; this service acts as both the
        // context and the listener.
        tts = new TextToSpeech(this, this);
        try {
            serviceDB = new DataBaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioBible  = new AudioBibleActivity();

    }

    /**
     * ACTION_PLAY works as a toggle: if speech is in progress it stops and the toggle is
     * unchecked; otherwise reading starts again from the current book, chapter and playfrom. The
     * notification is rebuilt in either case so that its action shows Play or Pause to match.
     */
    public BroadcastReceiver broadcastNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionName = intent.getExtras().getString("actionname");
            if (actionName.equals(ACTION_PLAY)) {
                if (tts.isSpeaking()) {
                    tts.stop();
                    audioPlaying = false;
                    playPauseToggle.setChecked(false);

                } else {
                    speak_Verse_settings();
                }
                startNotification();
            }
            else if (actionName.equals(ACTION_DESTROY_SERVICE))
            {
                 // Speech stops before stopSelf, and onDestroy then carries out the rest of the
                 // teardown.
                 if(tts.isSpeaking()){
                    tts.stop();
                }
                stopSelf();
                audioPlaying = false;
                Log.d(TAG, "onReceive: destroy from notification called");
            }
        }
    };
    @Override
    public void onDestroy() {
        Log.d(TAG, "service destroyed");
        if (broadcastNotificationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastNotificationReceiver);
        }
        Log.d(TAG, "onDestroy: notification broadcast receiver unregistered");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {

            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        if(notificationManager != null) {

            if (tts.isSpeaking()) {
                tts.stop();
            }
            stopForeground(true);
            notificationManager.cancelAll();
            audioPlaying = false;

        }
        if (tts != null) {
            tts.shutdown();
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }

    /**
     * Stops speech when a call comes in or is taken, so reading does not talk over it. The idle
     * state after a call does not resume reading.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {

                // A ringing call stops speech and clears audioPlaying but leaves the toggle
                // unchanged.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //incoming call RINGING state
                    if (tts.isSpeaking()) {
                        tts.stop();
                        audioPlaying = false;
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // nothing to do when the call ends
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                    if (tts.isSpeaking()) {
                        tts.stop();
                        audioPlaying = false;
                        playPauseToggle.setChecked(false);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public void onInit(int i) {
        try {


            if (i == TextToSpeech.SUCCESS) {

                tts.setOnUtteranceCompletedListener(this);
                check_ttsComplete = i;
                int result = tts.setLanguage(Locale.getDefault());

                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language is not supported");
                } else {

                }

            } else {
                Log.e("TTS", "Initilization Failed");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUtteranceCompleted(final String utteranceId) {

        try {
            // The engine calls this on its own thread once per queued verse, a stopped one too.
            // Only the last verse of the latest reading ends it, so a reading stopped and queued
            // anew stays on. The toggle is changed on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Example: a reading queues ids 6 to 9, so lastUtteranceId is 9. Callbacks for
                    // 6 to 8, or for ids 1 to 5 from an earlier stopped reading, do not match;
                    // only "9" unchecks the toggle.
                    if (utteranceId.equals(String.valueOf(lastUtteranceId))) {
                        playPauseToggle.setChecked(false);
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Starts reading from scratch. It stops any current speech, marks the service as playing and
     * shows the Pause notification, then builds the verse text and queues it.
     */
    public void speak_Verse_settings()
    {
        try {


            // For example, book name "John" and chapter 3 give "John 3", which is shown as the
            // notification text and the media artist.
            bookTitle = selectedBookName + " " + AudioBibleActivity.getcurrent_chapter;
            selectedChapter = AudioBibleActivity.getcurrent_chapter;

            // The activity's pitch and rate are cast to float; for each of them, 1.0 is the
            // engine's normal value.
            tts.setPitch((float) AudioBibleActivity.pitch);
            Log.d("pitch", "" + AudioBibleActivity.pitch);
            tts.setSpeechRate((float) AudioBibleActivity.speechRate);
            verseMap = new HashMap<String, String>();
            StringBuilder sequenceCurrent;
            // Stopping first drops the previous queue, so QUEUE_ADD below appends to an empty
            // queue.
            if (tts.isSpeaking()) {
                tts.stop();
            }

            audioPlaying = true;
            playPauseToggle.setChecked(true);
            startNotification();


            // Fills AudioBibleActivity.currentVerse_speak from the rows getBible returns, with
            // "<br>" removed. getsequenceCurrent_Chapter then builds the same list again.
            Cursor cr = serviceDB.getBible(AudioBibleActivity.getcurrent_book, AudioBibleActivity.getcurrent_chapter, AudioBibleActivity.getcurrent_verse);

            AudioBibleActivity.currentVerse_speak = new ArrayList<String>();
            try {
                if (cr.moveToFirst()) {
                    do {
                        String temp = cr.getString(cr.getColumnIndex("rsv"));
                        temp = temp.replace("<br>", "");
                        AudioBibleActivity.currentVerse_speak.add(temp);

                    }
                    while (cr.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cr != null) {
                    cr.close();
                    cr = null;
                }
            }

            // Returns the "~"-joined text from playfrom onward. A null result throws on the next
            // line, and the catch below ends the method with nothing queued.
            sequenceCurrent = getsequenceCurrent_Chapter(serviceDB,AudioBibleActivity.getcurrent_book,AudioBibleActivity.getcurrent_chapter,AudioBibleActivity.getcurrent_verse);

            // Splitting on "~" gives one token per verse. Empty tokens are skipped, and a "~"
            // inside a verse's text would split that verse into two utterances.
            StringTokenizer st = new StringTokenizer(sequenceCurrent.toString(), "~");

            while (st.hasMoreTokens()) {


                // QUEUE_ADD keeps the verses in order as separate utterances. Each has an
                // utterance id, so onUtteranceCompleted fires after each one.
                HashMap<String, String> params = new HashMap<String, String>();
                // The pre-increment gives a new id each time, so ids keep rising across readings
                // and do not repeat while the service lives.
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(++lastUtteranceId));
                tts.speak(st.nextToken(), TextToSpeech.QUEUE_ADD, params);




            }




            // Once the new reading is queued, any pending AudioBibleActivity timer is cancelled
            // and cleared.
            if (AudioBibleActivity.timing != null) {
                AudioBibleActivity.timing.cancel();
                AudioBibleActivity.timing = null;
            }


            "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED".toUpperCase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @SuppressLint("ResourceAsColor")
    public void startNotification() {

        try {


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");

            String channelId = "Your_channel_id";


            Intent ii = new Intent(getApplicationContext(), AudioBibleActivity.class);

            // SINGLE_TOP reuses AudioBibleActivity if it is already on top instead of stacking a
            // new copy; tapping the notification opens it.
            ii.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, ii, PendingIntent.FLAG_IMMUTABLE);
            Intent notificationyt = new Intent(getApplicationContext(), AudioBibleActivity.class);
            notificationyt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent notification1 = PendingIntent.getActivity(getApplicationContext(), 0, ii, PendingIntent.FLAG_IMMUTABLE);


            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText("verseurl");
            bigText.setBigContentTitle("Today's Bible Verse");
            bigText.setSummaryText("Text in detail");

            if(audioPlaying) {
                mBuilder.addAction(R.drawable.ic_pause_black, "Pause", getPlayPendingIntent());
            }
             else
            {
                mBuilder.addAction(R.drawable.ic_play_black, "Play", getPlayPendingIntent());
            }
            // The large icon is set only from API 31 onward.
            if(Build.VERSION.SDK_INT>=31){
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.img4));

            }

            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSmallIcon(R.drawable.baseline_menu_book_24);
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            mBuilder.setContentTitle("Audio Bible");
            mBuilder.build().flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_SHOW_LIGHTS;
            mBuilder.setContentText(bookTitle);


            String subText = bookTitle;


            // Dismissing the notification sends ACTION_DESTROY_SERVICE.
            mBuilder.setDeleteIntent(getDestroyPendingIntent());
            // A single session is created on first use and reused by later calls; onDestroy
            // releases it.
            if (mediaSession == null) {
                mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);
            }
            final MediaSessionCompat mediaSessionCompat = mediaSession;

            mediaSessionCompat.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, "Audio Bible")
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, subText)
                    .build());

            // Index 0 is the only action added, so Play/Pause also appears in the collapsed view.
            mBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0));

            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "HolyBible Notification", importance);

            // Creating a channel that already exists does not duplicate it, so this call can
            // safely run on every rebuild.
            mNotificationManager.createNotificationChannel(notificationChannel);


            mBuilder.setChannelId(channelId);
            // Posting in the foreground keeps the service running while it speaks.
            startForeground(2, mBuilder.build());

            // When paused, the service leaves the foreground but passes false, so the notification
            // stays on screen with its Play action.
            if (!audioPlaying) {
                stopForeground(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
