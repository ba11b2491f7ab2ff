/*
 * Saves a parsed UserinfoBean in BeanStore, loads it back by class to compare its token and
 * nickname, and then checks that removing it makes a load return null.
 */
package com.dorvavio.smartbike.mvp.data;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BeanStoreTest {

    @Test
    public void savedBeanLoadsBackUntilRemoved() {
        BeanStore store = BeanStore.getInstance();
        store.save(new Gson().fromJson("{\"status\":1,\"data\":{\"token\":\"t1\",\"nickname\":\"n1\"}}", UserinfoBean.class));
        // Loading is done by class, and a cast is needed to get back the saved bean type.
        UserinfoBean loaded = (UserinfoBean) store.load(UserinfoBean.class);
        assertEquals("t1", loaded.getData().getToken());
        assertEquals("n1", loaded.getData().getNickname());
        store.remove(UserinfoBean.class);
        // After remove(), load() must return null rather than an empty bean.
        assertNull(store.load(UserinfoBean.class));
    }
}
