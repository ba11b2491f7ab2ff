/*
 * Typed reply envelope whose data holds the list of bikes. Each bike is a MarkBehavior, so the
 * list can go straight to addMarkers. Value equality on bikes lets callers compare a new load with
 * the markers already drawn.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of share/api_and/bikemap: the bikes inside the asked box.
 */
public class BikemapBean extends CommonBean<BikemapBean.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> bikelist;

        public List<ListBean> getBikelist() {
            return bikelist;
        }

        /**
         * One bike. Equal when id and position are equal, so a bike keeps its marker across loads
         * until it moves.
         */
        public static class ListBean implements MarkBehavior, Serializable {
            private String id;
            private double lat;
            private double lon;

            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lon;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ListBean)) return false;
                ListBean other = (ListBean) o;
                // Coordinates are compared exactly, so any change of position, however small,
                // makes a different bike.
                return id.equals(other.id) && lat == other.lat && lon == other.lon;
            }

            @Override
            public int hashCode() {
                // Mixes all three fields that equals uses, so equal bikes hash alike, as HashSet
                // and HashMap need.
                return id.hashCode() * 31 + Double.valueOf(lat).hashCode() * 17 + Double.valueOf(lon).hashCode();
            }
        }
    }
}
