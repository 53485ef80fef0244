/*
 * Stand-in for db4o (not served by any registry): the database file format of the stand-in. The
 * file holds the next free object id and the stored objects by id, written as one Java
 * serialization stream (so objects shared between stored objects stay shared). The stored classes
 * must be Serializable (every entity of the app is). A commit writes a temporary file and renames
 * it over the database file.
 */
package com.db4o.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class Storage {

    private static final int MAGIC = 0xDB40DB40;

    private Storage() {
    }

    /** The content of a database: next free id and the stored objects by id, in store order. */
    public static final class Image {
        public final long nextId;
        public final LinkedHashMap<Long, Object> objects;

        Image(long nextId, LinkedHashMap<Long, Object> objects) {
            this.nextId = nextId;
            this.objects = objects;
        }
    }

    public static byte[] toBytes(long nextId, Map<Long, Object> objects) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(MAGIC);
            out.writeLong(nextId);
            out.writeObject(new LinkedHashMap<>(objects));
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static Image fromBytes(byte[] data, ClassLoader loader) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new LoaderObjectInputStream(new ByteArrayInputStream(data), loader)) {
            if (in.readInt() != MAGIC) {
                throw new IOException("not a database file of the db4o stand-in");
            }
            long nextId = in.readLong();
            return new Image(nextId, (LinkedHashMap<Long, Object>) in.readObject());
        }
    }

    public static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void write(File file, byte[] data) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), data);
        try {
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Loads classes through the configured loader, and reads objects written by an earlier build
     * of a class whose default serialVersionUID has changed while its fields have not (the
     * entities declare no serialVersionUID, so a change of methods alone changes it).
     */
    private static final class LoaderObjectInputStream extends ObjectInputStream {
        private final ClassLoader loader;

        LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
            super(in);
            this.loader = loader;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, loader);
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }

        @Override
        protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
            ObjectStreamClass stored = super.readClassDescriptor();
            try {
                ObjectStreamClass local = ObjectStreamClass.lookup(Class.forName(stored.getName(), false, loader));
                if (local != null && local.getSerialVersionUID() != stored.getSerialVersionUID()
                        && sameFields(local, stored)) {
                    return local;
                }
            } catch (ClassNotFoundException e) {
                // resolveClass reports it
            }
            return stored;
        }

        private static boolean sameFields(ObjectStreamClass a, ObjectStreamClass b) {
            ObjectStreamField[] fa = a.getFields();
            ObjectStreamField[] fb = b.getFields();
            if (fa.length != fb.length) {
                return false;
            }
            for (int i = 0; i < fa.length; i++) {
                if (!fa[i].getName().equals(fb[i].getName()) || fa[i].getTypeCode() != fb[i].getTypeCode()
                        || !Objects.equals(fa[i].getTypeString(), fb[i].getTypeString())) {
                    return false;
                }
            }
            return true;
        }
    }
}
