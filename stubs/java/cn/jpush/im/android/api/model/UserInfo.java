/*
 * In this stub, unlike the JMessage SDK, which downloads avatars from its server, the avatar
 * bitmap is decoded from a local file. The user object also holds the password that login checks.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

/**
 * Stand-in for the JMessage SDK (not served here): a user of the in-process store. The avatar is
 * the file set with JMessageClient.updateUserAvatar, or else a square of a colour taken from the
 * user name.
 */
public class UserInfo {
    private static final int AVATAR_SIZE = 96;

    private final String userName;
    private final String nickname;
    private final long userID;
    final String password;
    File avatarFile;
    private Bitmap generatedAvatar;

    UserInfo(String userName, String password, String nickname, long userID) {
        this.userName = userName;
        this.password = password;
        this.nickname = nickname;
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserID() {
        return userID;
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = avatar();
        ImServer.post(() -> callback.gotResult(0, "Success", bitmap));
    }

    private synchronized Bitmap avatar() {
        File file = avatarFile;
        if (file != null && file.isFile()) {
            Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (decoded != null) {
                return decoded;
            }
        }
        if (generatedAvatar == null) {
            float hue = (userName.hashCode() & 0x7fffffff) % 360;
            generatedAvatar = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
            generatedAvatar.eraseColor(Color.HSVToColor(new float[]{hue, 0.45f, 0.85f}));
        }
        return generatedAvatar;
    }
}
