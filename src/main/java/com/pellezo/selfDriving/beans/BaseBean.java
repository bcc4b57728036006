package com.pellezo.selfDriving.beans;

/**
 * Common base of the question beans.
 */
public class BaseBean {
}
