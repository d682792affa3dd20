/*
 * Runs on the main thread to pass FileInfoTask's collected results to its callback as an array;
 * does nothing when the callback is null.
 */
package app.ids.util;

import app.media.MediaInfo;

class ResultPoster implements Runnable {
    final FileInfoTask fileInfoTask;
    ResultPoster(FileInfoTask fileInfoTask) {
        this.fileInfoTask = fileInfoTask;
    }

    @Override
    public void run() {
        if (fileInfoTask.callback != null) {
            fileInfoTask.callback.onLoaded((MediaInfo[]) fileInfoTask.results.toArray(new MediaInfo[fileInfoTask.results.size()]));
        }
    }
}
