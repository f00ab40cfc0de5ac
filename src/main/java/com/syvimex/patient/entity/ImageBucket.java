/*
 * Holds a named list of image items, with the count kept apart from the list.
 */
package com.syvimex.patient.entity;

import java.util.List;

public class ImageBucket
{
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
