/*
 * Groups unrelated static helpers: a usage-access check through AppOpsManager, the application
 * context, a cover cache file holding a title followed by a PNG, argument checks that throw
 * IllegalArgumentException, and helpers for HTML node trees (parser lookup, English lower-casing,
 * depth-first traversal).
 */
package com.jalnezo.comm.widget.global.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;

import com.jalnezo.comm.widget.global.app.BaseApp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.jsoup.nodes.Document;

import unnamed.HtmlParser;
import unnamed.LogUtils;
import unnamed.Node;
import unnamed.NodeVisitor;

/**
 * App-wide helpers.
 */
public class UsageStatsUtils {

    /** Whether the app has usage access, which the data-usage figures need. */
    public static boolean hasPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
        // MODE_DEFAULT or MODE_IGNORED both give false.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static Context getAppContext() {
        // Null until BaseApp.onCreate has run.
        return BaseApp.INSTANCE;
    }

    public static void saveCover(File file, String title, Bitmap cover) {
        // Overwrites the file. The layout is a writeUTF title, then the PNG bytes; loadCover reads
        // them back in that same order.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(title);
            // PNG is lossless, so the quality of 100 has no effect. cover must not be null: a
            // NullPointerException is not caught by the IOException handler.
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write failures are only logged; the caller is not told.
            LogUtils.d("saveCover " + e);
        }
    }

    /** The cover saved under this title, or null. */
    public static Bitmap loadCover(File file, String title) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // A file holds one cover. Asking with a different title gives null, and decodeStream
            // also returns null when the remaining bytes are not an image.
            return title.equals(in.readUTF()) ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException e) {
            // A missing file or an unreadable title header gives null, not an exception.
            return null;
        }
    }

    public static void notNull(Object obj) {
        if (obj == null)
            throw new IllegalArgumentException("Object must not be null");
    }

    public static void notEmpty(String string) {
        if (string == null || string.isEmpty())
            throw new IllegalArgumentException("String must not be empty");
    }

    public static void isTrue(boolean val) {
        if (!val)
            throw new IllegalArgumentException("Must be true");
    }

    /** The parser of the node's document, or a default HTML parser. */
    public static HtmlParser getParser(Node node) {
        Document doc = node.ownerDocument();
        // A node with no owner document gets a new default parser on every call.
        return doc != null ? doc.parser : new HtmlParser();
    }

    public static String lowerCase(String input) {
        // Null becomes an empty string. Locale.ENGLISH keeps the result independent of the device
        // locale; for example, "TITLE" stays "title" even under a Turkish locale.
        return input == null ? "" : input.toLowerCase(Locale.ENGLISH);
    }

    /** Depth-first walk from the node: head on entry, tail after the children. */
    public static void traverse(NodeVisitor visitor, Node node) {
        traverse(visitor, node, 0);
    }

    /**
     * Recursive pre-/post-order walk with the root at depth 0. For a root with children A and B,
     * the calls are head(root,0), head(A,1), tail(A,1), head(B,1), tail(B,1), tail(root,0). Very
     * deep trees can overflow the stack.
     */
    private static void traverse(NodeVisitor visitor, Node node, int depth) {
        visitor.head(node, depth);
        for (Node child : node.childNodes())
            traverse(visitor, child, depth + 1);
        visitor.tail(node, depth);
    }
}
