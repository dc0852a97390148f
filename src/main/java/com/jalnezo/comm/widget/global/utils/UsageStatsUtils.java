package com.jalnezo.comm.widget.global.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.LogUtils;

/**
 * Keeps the playing song's cover in a cache file, under its title.
 */
public class UsageStatsUtils {

    public static void saveCover(File file, String title, Bitmap cover) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(title);
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.d("saveCover " + e);
        }
    }

    /** The cover saved under this title, or null. */
    public static Bitmap loadCover(File file, String title) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return title.equals(in.readUTF()) ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
