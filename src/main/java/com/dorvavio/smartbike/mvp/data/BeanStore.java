/*
 * Persists the app's singleton beans as serialized ObjectStore entries keyed by class name.
 * saveAll, restoreAll and removeAll walk a fixed list of bean classes against the files directory,
 * reading or replacing each class's static instance through FragmentFactory.invokeStatic. save,
 * load and remove handle single objects in the cache directory. The two directories are separate
 * stores, so an entry written by save is never the one restoreAll reads.
 */
package com.dorvavio.smartbike.mvp.data;

import android.content.Context;

import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.AppSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.util.ObjectStore;
import com.dorvavio.smartbike.util.tools.CacheDirUtils;
import com.dorvavio.smartbike.util.tools.FragmentFactory;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义缓存机制
 */
public class BeanStore {
    /**
     * Created eagerly when the class loads, so App.getContext() must already return a context the
     * first time BeanStore is touched.
     */
    private static BeanStore instance = new BeanStore();
    private Context context;

    private BeanStore() {
        context = App.getContext();
    }

    public static BeanStore getInstance() {
        return instance;
    }

    /**
     * Only these classes are covered by the bulk methods; each needs static getInstance and
     * setInstance methods and a Serializable instance.
     */
    private List<Class> beanClasses() {
        List<Class> list = new LinkedList<>();
        list.add(AppOnceSettingBean.class);
        list.add(AppSettingBean.class);
        list.add(UserinfoBean.class);
        list.add(TradeinfoBean.class);
        return list;
    }

    public void saveAll() {
        for (Class clazz : beanClasses()) {
            // Each class has its own try, so one failure, such as a non-Serializable instance
            // making the cast throw, skips only that class.
            try {
                ObjectStore.open(new File(CacheDirUtils.getFilesDir(context)))
                        .put(clazz.getName(), (Serializable) FragmentFactory.invokeStatic(clazz, "getInstance"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeAll() {
        for (Class clazz : beanClasses()) {
            try {
                ObjectStore.open(new File(CacheDirUtils.getFilesDir(context)))
                        .remove(clazz.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void restoreAll() {
        for (Class clazz : beanClasses()) {
            try {
                Object result = ObjectStore.open(new File(CacheDirUtils.getFilesDir(context))).get(clazz.getName());
                FragmentFactory.invokeStatic(clazz, "setInstance", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Serializable load(Class clazz) {
        return (Serializable) ObjectStore.open(new File(CacheDirUtils.getCacheDir(context)))
                .get(clazz.getName());
    }

    public void save(Serializable serializable) {
        ObjectStore.open(new File(CacheDirUtils.getCacheDir(context)))
                .put(serializable.getClass().getName(), serializable);
    }

    public void remove(Class clazz) {
        ObjectStore.open(new File(CacheDirUtils.getCacheDir(context)))
                .remove(clazz.getName());
    }

}
