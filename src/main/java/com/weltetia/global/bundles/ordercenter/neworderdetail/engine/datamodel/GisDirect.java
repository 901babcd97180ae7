/*
 * Holds a route as nested plain beans: a result code, then the route's legs, each with distance
 * and duration texts and a list of steps whose start points carry latitude and longitude.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import java.util.List;

/**
 * Route result of the O2O map. RouteApi sets code "0" and parses data (one route) with Gson, so
 * the field names follow the route JSON.
 */
public class GisDirect {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The route's legs in the order the JSON lists them; null when the JSON has no legs key,
         * since nothing here sets a default.
         */
        private List<LegsBean> legs;

        public List<LegsBean> getLegs() {
            return legs;
        }

        public static class LegsBean {
            private TextBean distance;
            private TextBean duration;
            private List<StepsBean> steps;

            public TextBean getDistance() {
                return distance;
            }

            public TextBean getDuration() {
                return duration;
            }

            public List<StepsBean> getSteps() {
                return steps;
            }

            /**
             * Wraps a value the JSON gives as an object with a text field, so distance and
             * duration are read as getDistance().getText().
             */
            public static class TextBean {
                private String text;

                public String getText() {
                    return text;
                }
            }

            public static class StepsBean {
                /**
                 * Named with an underscore to match the JSON key; renaming it would leave it null
                 * after parsing.
                 */
                private StartLocationBeanX start_location;

                public StartLocationBeanX getStart_location() {
                    return start_location;
                }

                public static class StartLocationBeanX {
                    private double lat;
                    private double lng;

                    public double getLat() {
                        return lat;
                    }

                    public double getLng() {
                        return lng;
                    }
                }
            }
        }
    }
}
