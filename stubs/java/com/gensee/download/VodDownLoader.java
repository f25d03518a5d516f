/*
 * Stand-in for the Gensee live-video SDK's recording downloader (the SDK and its site are not
 * served). It keeps its download queue in the app's preferences, so entries left unfinished outlive
 * the service that drove them; downloads one entry at a time on its own thread and reports through
 * the listener on the main thread. With no Gensee site to fetch from, a recording's download is
 * simulated: its file is written chunk by chunk, with the progress reported as it goes.
 */
package com.gensee.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

public class VodDownLoader {

    public interface OnDownloadListener {
        void onDLPrepare(String downLoadId);

        void onDLStart(String downLoadId);

        void onDLPosition(String downLoadId, int position);

        void onDLStop(String downLoadId);

        void onDLError(String downLoadId, int errorcode);

        void onDLFinish(String downLoadId, String localPath);
    }

    /** download() results. */
    private static final int RESULT_OK = 0;
    private static final int RESULT_IN_QUEUE = 1;
    private static final int RESULT_SDCARD = 3;
    private static final int RESULT_PARAM_EMPTY = 5;
    /** onDLError code: the recording's file could not be written. */
    private static final int ERROR_WRITE = 1;

    /** The simulated recording: CHUNKS chunks of CHUNK_SIZE bytes, one every CHUNK_TIME ms. */
    private static final int CHUNKS = 10;
    private static final int CHUNK_SIZE = 4096;
    private static final long CHUNK_TIME = 40;

    private static VodDownLoader instance;

    private final OnDownloadListener listener;
    private final File dir;
    private final SharedPreferences store;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<VodDownLoadEntity> list = new ArrayList<VodDownLoadEntity>();
    /** Ids queued in this session, the first next; the one downloading is in running. */
    private final LinkedList<String> queue = new LinkedList<String>();
    private String running;
    private boolean stopping;
    private boolean autoDownloadNext;
    private boolean released;
    private Thread worker;

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String downloadPath) {
        if (instance == null) {
            instance = new VodDownLoader(context.getApplicationContext(), listener, downloadPath);
        }
        return instance;
    }

    private VodDownLoader(Context context, OnDownloadListener listener, String downloadPath) {
        this.listener = listener;
        File external = context.getExternalFilesDir(null);
        dir = downloadPath != null ? new File(downloadPath) : external == null ? null : new File(external, "gensee/vod");
        store = context.getSharedPreferences("gensee_vod_download", Context.MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(store.getString("list", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject o = saved.getJSONObject(i);
                list.add(new VodDownLoadEntity(o.getString("id"), o.getString("subject"), o.getLong("length"),
                        o.getInt("status"), o.getInt("percent")));
            }
        } catch (JSONException e) {
            list.clear();
        }
    }

    public synchronized void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /** A copy of the queue: every entry, whatever its state. */
    public synchronized List<VodDownLoadEntity> getDownloadList() {
        return new ArrayList<VodDownLoadEntity>(list);
    }

    /** Queues the recording (again, if it was stopped, failed or left by an earlier session). */
    public synchronized int download(String vodId) {
        if (vodId == null || vodId.isEmpty()) {
            return RESULT_PARAM_EMPTY;
        }
        VodDownLoadEntity entity = find(vodId);
        if (vodId.equals(running) || queue.contains(vodId)
                || (entity != null && entity.nStatus == VodDownLoadStatus.FINISH.getStatus())) {
            return RESULT_IN_QUEUE;
        }
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return RESULT_SDCARD;
        }
        if (entity == null) {
            entity = new VodDownLoadEntity(vodId, vodId, (long) CHUNKS * CHUNK_SIZE, 0, 0);
            list.add(entity);
        }
        entity.nStatus = VodDownLoadStatus.WAIT.getStatus();
        queue.add(vodId);
        save();
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "VodDownLoader");
            worker.start();
        }
        return RESULT_OK;
    }

    public synchronized void stop(String vodId) {
        if (vodId == null) {
            return;
        }
        if (vodId.equals(running)) {
            stopping = true; // the worker reports the stop at its next chunk
        } else if (queue.remove(vodId)) {
            report(find(vodId), VodDownLoadStatus.STOP, -1, l -> l.onDLStop(vodId));
        }
    }

    /** Takes the entries off the queue and removes their files. */
    public synchronized void delete(List<String> vodIds) {
        if (vodIds == null) {
            return;
        }
        for (String id : vodIds) {
            VodDownLoadEntity entity = find(id);
            if (entity == null) {
                continue;
            }
            list.remove(entity);
            queue.remove(id);
            if (!id.equals(running)) {
                file(id).delete(); // the worker removes the one it is writing
            }
        }
        save();
    }

    /** Ends this downloader; unfinished entries keep their state for the next one. */
    public void release() {
        Thread thread;
        synchronized (this) {
            released = true;
            thread = worker;
        }
        synchronized (VodDownLoader.class) {
            if (instance == this) {
                instance = null;
            }
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void work() {
        while (true) {
            VodDownLoadEntity entity;
            synchronized (this) {
                if (released || queue.isEmpty()) {
                    worker = null;
                    return;
                }
                running = queue.removeFirst();
                stopping = false;
                entity = find(running);
            }
            boolean goOn = fetch(entity);
            synchronized (this) {
                running = null;
                if (!goOn || !autoDownloadNext) {
                    worker = null;
                    return;
                }
            }
        }
    }

    /** Writes the recording's file from where it was left; false when the downloader was released. */
    private boolean fetch(VodDownLoadEntity entity) {
        final String id = entity.downLoadId;
        final File file = file(id);
        report(entity, VodDownLoadStatus.BEGIN, -1, l -> l.onDLPrepare(id));
        report(entity, VodDownLoadStatus.START, -1, l -> l.onDLStart(id));
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            byte[] chunk = new byte[CHUNK_SIZE];
            for (int i = (int) (out.length() / CHUNK_SIZE); i < CHUNKS; i++) {
                synchronized (this) {
                    if (released) {
                        return false;
                    }
                    if (!list.contains(entity)) {
                        file.delete();
                        return true;
                    }
                    if (stopping) {
                        report(entity, VodDownLoadStatus.STOP, -1, l -> l.onDLStop(id));
                        return true;
                    }
                }
                out.seek((long) i * CHUNK_SIZE);
                out.write(chunk);
                Thread.sleep(CHUNK_TIME);
                final int percent = (i + 1) * 100 / CHUNKS;
                report(entity, VodDownLoadStatus.START, percent, l -> l.onDLPosition(id, percent));
            }
        } catch (IOException e) {
            report(entity, VodDownLoadStatus.FAILED, -1, l -> l.onDLError(id, ERROR_WRITE));
            return true;
        } catch (InterruptedException e) {
            return false;
        }
        report(entity, VodDownLoadStatus.FINISH, 100, l -> l.onDLFinish(id, file.getAbsolutePath()));
        return true;
    }

    /** On the main thread: sets the entry's state (and percent, unless -1), then tells the listener. */
    private void report(final VodDownLoadEntity entity, final VodDownLoadStatus status, final int percent,
            final Consumer<OnDownloadListener> call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (VodDownLoader.this) {
                    if (released || !list.contains(entity)) {
                        return;
                    }
                    entity.nStatus = status.getStatus();
                    if (percent >= 0) {
                        entity.nPercent = percent;
                    }
                    save();
                }
                call.accept(listener);
            }
        });
    }

    private File file(String id) {
        return new File(dir, id + ".vod");
    }

    private VodDownLoadEntity find(String id) {
        for (VodDownLoadEntity entity : list) {
            if (entity.downLoadId.equals(id)) {
                return entity;
            }
        }
        return null;
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (VodDownLoadEntity entity : list) {
                saved.put(new JSONObject().put("id", entity.downLoadId).put("subject", entity.vodSubject)
                        .put("length", entity.nLength).put("status", entity.nStatus).put("percent", entity.nPercent));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        store.edit().putString("list", saved.toString()).apply();
    }
}
