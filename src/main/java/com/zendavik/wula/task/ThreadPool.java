/*
 * Process-wide executor. getInstance lazily creates one instance and a fixed pool of threads, and
 * addTask hands Runnables to that shared pool.
 */
package com.zendavik.wula.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPool {
	private static ThreadPool instance = null;
	private static ExecutorService service;
	
	/**
	 * Synchronized so that concurrent first calls create only one pool. With 4 cores the pool gets
	 * 8 threads, and extra tasks wait in the pool's queue.
	 */
	public synchronized static ThreadPool getInstance(){
		if (instance == null) {
			instance = new ThreadPool();
			int coreNum = Runtime.getRuntime().availableProcessors();
			service = Executors.newFixedThreadPool(coreNum * 2);
		}
		return instance;
	}
	
	public  void addTask(Runnable run){
		service.execute(run);
	}
	
}
