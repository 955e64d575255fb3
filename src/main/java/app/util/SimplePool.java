/*
 * Serves one of two roles depending on the constructor used. Built with a capacity, it is a
 * fixed-size stack of pooled objects, with items an Object[] and size the count held. Built with
 * an EventBuilder and a code, it is a Task continuation in which items is the builder and size is
 * the event code. Methods from the other role fail their casts on items.
 */
package app.util;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import gmsinternal.EncodedMessage;
import gmsinternal.EventBuilder;
import gmsinternal.EventLogger;
import gmsinternal.MessageBuilder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SimplePool implements Pools.Pool, Continuation {
    /**
     * An Object[] in the pool role, the EventBuilder in the continuation role; each method casts
     * it as needed.
     */
    public final Object items;
    /**
     * Number of pooled objects, or the event code sent to the sink in the continuation role.
     */
    public int size;

    /**
     * Capacity must be at least 1; the array starts with every slot empty and size 0.
     */
    public SimplePool(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        } else {
            items = new Object[capacity];
        }
    }
    @Override
    public boolean release(Object instance) {
        boolean stored = false;
        int i = 0;
        boolean alreadyPooled = false;
        // Identity scan over slots 0..size-1: pooling the same instance twice throws
        // IllegalStateException, while an equal but distinct object is accepted.
        while (i<size){
            if(((Object[])items)[i] == instance){

                alreadyPooled = true;
                break;
            }
            i++;
        }

        if (alreadyPooled) {
            throw new IllegalStateException("Already in the pool!");
        }
        // A full pool keeps nothing and returns false; with capacity 2 and two objects held, a
        // third release returns false.
        if(size<((Object[])items).length){
            ((Object[])items)[size] = instance;
            size +=1;
            stored = true;
        }
        return stored;
    }
    @Override
    public Object acquire() {
        Object result;
        if (this.size > 0) {
            final int lastPooledIndex = this.size - 1;
            result = ((Object[])this.items)[lastPooledIndex];
            ((Object[])this.items)[lastPooledIndex] = null;
            --this.size;
        }
        else {
            result = null;
        }
        return result;
    }


    @Override
    public Object then(@NonNull Task task) {
        MessageBuilder builder = (EventBuilder) items;
        Boolean succeeded;
        if (task.isSuccessful()) {
            EventLogger logger =(EventLogger)task.getResult();
            byte[] payload= ((EncodedMessage)builder.build()).toByteArray();

            try {
                if (logger.enabled) {
                    logger.sink.writePayload(payload);
                    logger.sink.setStatusCode(0);
                    logger.sink.setEventCode(size);
                    logger.sink.setExtra(null);
                    logger.sink.send();
                }
            } catch (RemoteException exception) {
                Log.d("GASS", "Clearcut log failed", exception);
            }
            succeeded = Boolean.TRUE;

        }
        else {
            succeeded = Boolean.FALSE;
        }
        return succeeded;
    }

    /**
     * Continuation-role constructor; items holds the builder, not an array, so release and acquire
     * would fail their casts.
     */
    public SimplePool(EventBuilder builder, int eventCode) {
        items = builder;
        size = eventCode;
    }
}
