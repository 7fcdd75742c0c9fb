package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

/**
 * A single-valued source: either a source's value passed through mapper, or the bitmap stored
 * under fileName in a FileCache (null when there is none).
 */
public final class LoadTask implements AsyncSource {
    public final Single source;
    public final Func1 mapper;
    public final FileCache cache;
    public final String fileName;

    public LoadTask(Single source, Func1 mapper) {
        this.source = source;
        this.mapper = mapper;
        this.cache = null;
        this.fileName = null;
    }

    public LoadTask(FileCache cache, String fileName) {
        this.source = null;
        this.mapper = null;
        this.cache = cache;
        this.fileName = fileName;
    }

    @Override
    public void call(SingleSubscriber<? super Object> subscriber) {
        if (this.cache == null) {
            this.source.map(this.mapper).subscribe(subscriber);
            return;
        }
        File file = new File(this.cache.directory, this.fileName);
        subscriber.onSuccess(file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null);
    }
}
