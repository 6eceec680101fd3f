/*
 * Keeps one shared static list of strings, filled by splitting a semicolon-separated string and
 * read from at random. loadBuffers empties the list through resetBuffers before adding, so each
 * load replaces the earlier contents. Both public methods hold the class lock and the list's own
 * monitor.
 */
package unnamed;

import java.util.Vector;

/**
 * 可变文本缓存管理器
 */
public final class BufferManager
{
    public static Vector buffers = null;

    public static void resetBuffers()
    {
        if (buffers == null)
        {
            buffers = new Vector(3);
        }
        else
        {
            buffers.clear();
        }
    }

    /**
     * 初始化同步缓存
     */
    public synchronized static void loadBuffers(String rawBuffers)
    {
        Logger.debug("BufferManager", "addBuffer");
        String[] array = rawBuffers.split(";");
        if (array.length > 0)
        {
            synchronized (buffers)
            {
                // Clears in place, so the list object locked above stays the same.
                resetBuffers();
                for (String item : array)
                {
                    buffers.add(item);
                }
            }
        }
    }

    /**
     * 获得随机队列中的一个元素
     *
     * @return 能获得元素则返回字符串，否则返回null。
     */
    public synchronized static String getRandomBuffer()
    {
        String message = null;
        Logger.debug("BufferManager", "getBuffer");
        // 防止添加并发问题
        synchronized (buffers)
        {
            int index = NumberUtil.nextInt(buffers.size(), 0);
            try
            {
                message = (String) buffers.get(index);
            }
            catch (Exception exception)
            {
                // Any failure to fetch, such as on an empty list, yields null.
                message = null;
            }
        }

        return message;
    }
}
