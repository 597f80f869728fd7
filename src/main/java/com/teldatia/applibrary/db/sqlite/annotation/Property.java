/*
 * Runtime field annotation marking a mapped table column, with optional column name and default
 * value strings.
 */
package com.teldatia.applibrary.db.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识表属性 注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Property {
	public String column() default "";

	public String defaultValue() default "";
}
