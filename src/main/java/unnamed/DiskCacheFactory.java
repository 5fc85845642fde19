/*
 * Builds one of three results depending on kind: kind 0 returns Unit, kind 1 returns a new Unit2,
 * and any other kind sizes a disk cache from the free space of its volume and returns a
 * DiskCache2.
 */
package unnamed;

import kotlin.Unit;
import android.os.StatFs;

import java.io.File;
import kotlin.jvm.functions.Function0;

public final class DiskCacheFactory implements Function0 {
    public final int kind;

    public DiskCacheFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return new Unit2();
            default:
                CacheConfigHolder.CacheConfig config = new CacheConfigHolder.CacheConfig();

                Path2 directory = FileSystem.SYSTEM.resolve("coil3_disk_cache");
                double percentChecker = config.fraction;

                long size = 0L;
                // When the fraction is zero or negative, size stays 0 and the volume is never
                // probed.
                if (percentChecker > 0.0) {
                    try {
                        File file = directory.toFile();
                        // StatFs needs a path that exists, so the directory is created first; the
                        // result of mkdir is ignored, so a directory that already exists is fine.
                        file.mkdir();

                        String absolutePath = file.getAbsolutePath();
                        StatFs stats = new StatFs(absolutePath);
                        long blockCount = stats.getBlockCountLong();
                        long blockSize = stats.getBlockSizeLong();

                        // For example, 1,000,000 blocks of 4096 bytes with a fraction of 0.02 give
                        // 81,920,000 bytes, which is then handed to CacheSizeCalculator together
                        // with the soft and hard limits.
                        long maxSize = (long) ((double) (blockCount * blockSize) * percentChecker);
                        size = CacheSizeCalculator.calculate(maxSize, config.softLimitBytes, config.hardLimitBytes);
                    } catch (Exception $ex) {
                        // Fall back to the soft limit.
                        size = config.softLimitBytes;
                    }
                }

                DiskCache2 self = new DiskCache2();
                new DiskCache(config.storage, directory, config.scheduler, size);

                return self;
        }
    }
}
