package com.evririo.helper;

/**
 * One recipe of a category, read from the "item" attributes of the recipe XML.
 */
public class Recipes {
	public String name;
	public String ingredients;
	public String description;

	public Recipes(String name, String ingredients, String description) {
		this.name = name;
		this.ingredients = ingredients;
		this.description = description;
	}
}
