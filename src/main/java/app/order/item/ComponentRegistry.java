/*
 * Lazily created singleton that maps a holder type to a new BaseItemHolder subclass on each call.
 */
package app.order.item;

import com.weltetia.sdk.log.Log;

// 单例工场
public class ComponentRegistry {
    // 定义一个静态私有变量(不初始化，不使用final关键字)
    private static volatile ComponentRegistry instance;
    // 私有构造方法，实例在第一次被使用时再初始化
    private ComponentRegistry() {
    }
    // 定义公有的静态方法返回这个唯一对象
    public static ComponentRegistry getInstance() {
        // The outer check skips the lock once the instance exists, and volatile lets other threads
        // see a fully built instance.
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }



    public BaseItemHolder createHolder(int busId) {
        Log.d("BusHolderFactory", "the holderType = " + busId);
        BaseItemHolder holder = null;
        switch (busId) {
            case 100:
                holder = new JumpHandler();
                break;
            case 101:
                holder = new BannerImageLoader();
                break;
            case 102:
                holder = new PlaceholderItemHolder();
                break;
            // Any other id returns null, so callers must check the result before use.
            default:
                break;
        }
        return holder;
    }
}
