package com.teldatia.applibrary.model;

import java.util.Observable;

/**
 * 数据模型基类，作为UI与Manager的中转,Presenter层调用Model层
 * 继承Observable，以便被观察
 */
public abstract class BaseModel extends Observable {

}
