package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

/** Deletes one file of a FileCache; a missing file counts as deleted. */
public final class DeleteTask implements Callable<Object> {
    public final FileCache cache;
    public final String fileName;

    public DeleteTask(FileCache cache, String fileName) {
        this.cache = cache;
        this.fileName = fileName;
    }

    @Override
    public Object call() {
        new File(this.cache.directory, this.fileName).delete();
        return null;
    }
}
