package com.teldatia.applibrary.db.table;

/**
 * 表主键，继承自Property
 */
public class Id extends Property {

}
