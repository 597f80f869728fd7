// Part of the backend stand-in (BackendStub): the room's background-music songs (each a small valid,
// silent MP3 file it makes, served under /static/music/, with name, singer, length and size) and
// each user's sound-effect list (a default set for a new user, the user's own order once edited).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MusicEndpoints {

    /** The songs: title, singer, length in seconds. */
    private static final String[][] SONGS = {
            {"晚风", "林夏", "12"},
            {"星河", "周屿", "15"},
            {"海边的歌", "陈默", "18"},
    };
    /** The sound effects every user starts with, in this order (ids from 1). */
    private static final String[] EFFECTS = {"鼓掌", "欢呼", "笑声", "尴尬"};

    private final UserEndpoints user;
    /** Each user's sound-effect ids in the user's order. */
    private final Map<String, List<Integer>> effectOrder = new ConcurrentHashMap<>();

    MusicEndpoints(UserEndpoints user) {
        this.user = user;
        for (int i = 0; i < SONGS.length; i++) {
            user.uploads.put("/static/music/" + (i + 1) + ".mp3", silentMp3(Integer.parseInt(SONGS[i][2])));
        }
        for (int i = 0; i < EFFECTS.length; i++) {
            user.uploads.put("/static/effect/" + (i + 1) + ".mp3", silentMp3(1));
        }
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/sys/findSysMusic", r -> {
            // All songs at once: the app asks for one page (pageNum 0) and reads the data as a list.
            JSONArray list = new JSONArray();
            for (int i = 0; i < SONGS.length; i++) {
                String path = "/static/music/" + (i + 1) + ".mp3";
                JSONObject song = new JSONObject();
                song.put("musicId", i + 1);
                song.put("musicTitle", SONGS[i][0]);
                song.put("singer", SONGS[i][1]);
                song.put("musicTime", SONGS[i][2]);
                song.put("musicSize", user.uploads.get(path).length);
                song.put("musicUrl", r.baseUrl + path);
                list.add(song);
            }
            return list;
        });
        endpoints.put("/user/findSoundEffect", r -> {
            user.sessionUser(r);
            JSONArray list = new JSONArray();
            for (int id : effectsOf(r.params.getString("userId"))) {
                JSONObject effect = new JSONObject();
                effect.put("seId", id);
                effect.put("name", EFFECTS[id - 1]);
                effect.put("remark", EFFECTS[id - 1]);
                effect.put("seIcon", r.baseUrl + "/static/effect/icon-" + id + ".png");
                effect.put("seUrl", r.baseUrl + "/static/effect/" + id + ".mp3");
                list.add(effect);
            }
            return list;
        });
        endpoints.put("/user/editUserSoundEffectList", r -> {
            // seArray: the user's effect ids in the new order; each must be one of the effects.
            String userId = user.sessionUser(r);
            if (!userId.equals(r.params.getString("userId"))) {
                throw new BackendStub.Failure(500, "不能修改他人的特效音");
            }
            List<Integer> order = new ArrayList<>();
            JSONArray ids = r.params.getJSONArray("seArray");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                int id = ids.getIntValue(i);
                if (id < 1 || id > EFFECTS.length || order.contains(id)) {
                    throw new BackendStub.Failure(500, "特效音不存在");
                }
                order.add(id);
            }
            effectOrder.put(userId, order);
            return new JSONObject();
        });
    }

    private List<Integer> effectsOf(String userId) {
        return effectOrder.computeIfAbsent(String.valueOf(userId), id -> {
            List<Integer> all = new ArrayList<>();
            for (int i = 1; i <= EFFECTS.length; i++) {
                all.add(i);
            }
            return all;
        });
    }

    /**
     * A silent MPEG-1 Layer III file of the given length: mono 44.1 kHz frames at 128 kbit/s (417
     * bytes, 1152 samples each), headers only and no audio data, which decoders play as silence.
     */
    static byte[] silentMp3(int seconds) {
        int frames = (int) Math.ceil(seconds * 44100.0 / 1152);
        byte[] file = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            file[f * 417] = (byte) 0xFF;
            file[f * 417 + 1] = (byte) 0xFB;
            file[f * 417 + 2] = (byte) 0x90;
            file[f * 417 + 3] = (byte) 0xC4;
        }
        return file;
    }
}
