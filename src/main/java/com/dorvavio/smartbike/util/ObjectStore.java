/*
 * File-backed key-value store. open creates the folder and returns a store bound to it, and each
 * key maps to a file of the same name inside it. put overwrites any earlier value, get reads it
 * back, and remove deletes the file. I/O errors in put are printed and dropped, so a failed write
 * gives the caller no signal.
 */
package com.dorvavio.smartbike.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in a folder, one file per key, written with Java serialization.
 */
public class ObjectStore {

    private File dir;

    private ObjectStore(File dir) {
        this.dir = dir;
    }

    public static ObjectStore open(File dir) {
        // mkdirs returns false when the folder already exists; the result is ignored, so opening
        // an existing folder works the same.
        dir.mkdirs();
        return new ObjectStore(dir);
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under the key, or when the stored object can't be read
     * back.
     */
    public Object get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        // Removing a missing key does nothing and reports nothing.
        new File(dir, key).delete();
    }
}
