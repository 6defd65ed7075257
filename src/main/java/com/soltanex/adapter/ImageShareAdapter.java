/*
 * An empty class with no fields or methods.
 */
package com.soltanex.adapter;

public class ImageShareAdapter {
}
