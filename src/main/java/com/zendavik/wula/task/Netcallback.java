/*
 * Called after network data returns, with the payload and a boolean flag.
 */
package com.zendavik.wula.task;

public interface Netcallback{
      /**
        * 网络数据返回后的回调
        */
       public void preccess(Object arg, boolean task);
       
       
}
