/*
 * Stand-in for db4o (not served by any registry): a client transaction on an EmbeddedServer.
 * Stored objects are kept by identity (store of a stored instance updates it); commit writes the
 * current state of all stored objects; rollback and refresh reload the committed state into the
 * instances the application holds; close commits first, as db4o does.
 */
package com.db4o.internal;

import com.db4o.ObjectSet;
import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmbeddedClient implements ExtObjectContainer {

    private final EmbeddedServer server;
    /** Stored objects by id, in store order. */
    private LinkedHashMap<Long, Object> live = new LinkedHashMap<>();
    /** Ids of the instances known to this transaction (stored, or deleted since the last commit). */
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private final Map<Long, Object> known = new HashMap<>();
    private long nextId;
    private boolean closed;

    EmbeddedClient(EmbeddedServer server) {
        this.server = server;
        Storage.Image image = server.load();
        nextId = image.nextId;
        for (Map.Entry<Long, Object> e : image.objects.entrySet()) {
            live.put(e.getKey(), e.getValue());
            remember(e.getKey(), e.getValue());
        }
    }

    private void remember(Long id, Object obj) {
        ids.put(obj, id);
        known.put(id, obj);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("db4o stand-in: database closed");
        }
    }

    @Override
    public synchronized void store(Object obj) {
        checkOpen();
        if (obj == null) {
            return;
        }
        // Only Serializable objects that are not Class instances are accepted here, unlike db4o,
        // which stores objects of any class through reflection; anything else throws
        // IllegalArgumentException before an id is assigned.
        if (!(obj instanceof Serializable) || obj instanceof Class) {
            throw new IllegalArgumentException("db4o stand-in stores Serializable objects only: " + obj.getClass());
        }
        Long id = ids.get(obj);
        if (id == null) {
            id = nextId++;
            remember(id, obj);
        }
        live.put(id, obj);
    }

    @Override
    public synchronized void delete(Object obj) {
        checkOpen();
        Long id = obj == null ? null : ids.get(obj);
        if (id != null) {
            live.remove(id);
        }
    }

    @Override
    public synchronized void commit() {
        checkOpen();
        try {
            server.commit(Storage.toBytes(nextId, live));
        } catch (IOException e) {
            throw new IllegalStateException("db4o stand-in: cannot serialize the stored objects", e);
        }
        ids.clear();
        known.clear();
        for (Map.Entry<Long, Object> e : live.entrySet()) {
            remember(e.getKey(), e.getValue());
        }
    }

    @Override
    public synchronized void rollback() {
        checkOpen();
        Storage.Image image = server.load();
        Map<Object, Object> held = heldInstances(image);
        LinkedHashMap<Long, Object> restored = new LinkedHashMap<>();
        for (Map.Entry<Long, Object> e : image.objects.entrySet()) {
            Object reloaded = e.getValue();
            Object target = held.get(reloaded);
            if (target != reloaded && !Fields.copy(reloaded, target, held)) {
                target = reloaded;
            }
            restored.put(e.getKey(), target);
        }
        live = restored;
        ids.clear();
        known.clear();
        for (Map.Entry<Long, Object> e : live.entrySet()) {
            remember(e.getKey(), e.getValue());
        }
        nextId = Math.max(nextId, image.nextId);
    }

    /** Maps each reloaded object to the instance of the same id the application holds, if any. */
    private Map<Object, Object> heldInstances(Storage.Image image) {
        Map<Object, Object> held = new IdentityHashMap<>();
        for (Map.Entry<Long, Object> e : image.objects.entrySet()) {
            Object current = known.get(e.getKey());
            boolean same = current != null && current.getClass() == e.getValue().getClass();
            held.put(e.getValue(), same ? current : e.getValue());
        }
        return held;
    }

    @Override
    public synchronized void refresh(Object obj, int depth) {
        checkOpen();
        Long id = obj == null ? null : ids.get(obj);
        if (id == null) {
            return;
        }
        // The depth argument is ignored here: db4o refreshes member objects only down to the given
        // depth, whereas this stub copies every persistent field of obj from the committed state
        // at once and swaps references to stored objects for the instances already held, whose own
        // fields are not reloaded.
        Storage.Image image = server.load();
        Object reloaded = image.objects.get(id);
        if (reloaded != null && reloaded.getClass() == obj.getClass()) {
            Fields.copy(reloaded, obj, heldInstances(image));
        }
    }

    @Override
    public void purge() {
        // objects are held in memory; there is no reference cache to free
    }

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public boolean close() {
        synchronized (this) {
            if (closed) {
                return true;
            }
            commit();
            closed = true;
        }
        server.clientClosed(this);
        return true;
    }

    @Override
    public ExtObjectContainer ext() {
        return this;
    }

    /** The stored objects, in store order. */
    synchronized List<Object> candidates() {
        checkOpen();
        return new ArrayList<>(live.values());
    }

    @Override
    public Query query() {
        checkOpen();
        return new SodaQuery(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <TargetType> ObjectSet<TargetType> query(Class<TargetType> clazz) {
        List<Object> result = new ArrayList<>();
        for (Object o : candidates()) {
            if (clazz == null || clazz.isInstance(o)) {
                result.add(o);
            }
        }
        return new ObjectSet<>((List<TargetType>) result);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <Extent> ObjectSet<Extent> query(Predicate<Extent> predicate) {
        Class<?> extent = predicate.extentType();
        List<Object> result = new ArrayList<>();
        for (Object o : candidates()) {
            if (extent.isInstance(o) && predicate.appliesTo(o)) {
                result.add(o);
            }
        }
        return new ObjectSet<>((List<Extent>) result);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ObjectSet<T> queryByExample(Object template) {
        if (template == null) {
            return (ObjectSet<T>) query((Class<Object>) null);
        }
        if (template instanceof Class) {
            return query((Class<T>) template);
        }
        List<Object> result = new ArrayList<>();
        for (Object o : candidates()) {
            if (Fields.matchesExample(template, o)) {
                result.add(o);
            }
        }
        return new ObjectSet<>((List<T>) result);
    }
}
