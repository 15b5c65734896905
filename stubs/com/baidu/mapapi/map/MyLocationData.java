// Stand-in for the Baidu map SDK (not served by any registry): the own position the map holds.
package com.baidu.mapapi.map;

public class MyLocationData {
    final float accuracy, direction;
    final double latitude, longitude;

    private MyLocationData(Builder b) {
        accuracy = b.accuracy;
        direction = b.direction;
        latitude = b.latitude;
        longitude = b.longitude;
    }

    /**
     * This Builder has no speed or satellitesNum setters, unlike the Baidu SDK's, which takes
     * both.
     */
    public static class Builder {
        private float accuracy, direction;
        private double latitude, longitude;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
