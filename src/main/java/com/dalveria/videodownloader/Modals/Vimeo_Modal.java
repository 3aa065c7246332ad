/*
 * Read-only tree that follows the nesting of the JSON. It has only getters, so a caller reaching a
 * file must walk request, files and progressive in turn, and any level is null while its private
 * field is unset.
 */
package com.dalveria.videodownloader.Modals;

import java.util.List;

/**
 * The parts of Vimeo's player config JSON that VimeoParseCallback reads:
 * {"request":{"files":{"progressive":[{"quality":..,"url":..}]}},"video":{"title":..}}.
 */
public class Vimeo_Modal {

    private RequestBean request;
    private VideoBean video;

    public RequestBean getRequest() {
        return request;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class RequestBean {
        private FilesBean files;

        public FilesBean getFiles() {
            return files;
        }

        public static class FilesBean {
            /**
             * Each entry is one offered quality with its direct file address, kept in the order
             * the JSON lists them.
             */
            private List<ProgressiveBean> progressive;

            public List<ProgressiveBean> getProgressive() {
                return progressive;
            }

            public static class ProgressiveBean {
                private String quality;
                private String url;

                public String getQuality() {
                    return quality;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class VideoBean {
        /**
         * The title is raw: in the tests "Trip: Alps" only becomes the file name "Trip Alps.mp4"
         * after the colon is dropped.
         */
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
