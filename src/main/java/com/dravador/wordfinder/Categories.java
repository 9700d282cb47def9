/*
 * Maps each Category to its position, an icon drawable id, a name string id and a puzzle count,
 * and flags five categories as featured. Each lookup builds an array laid out in enum declaration
 * order, then scans Category.values() for the matching constant and uses its position as the array
 * index. A new constant therefore needs an entry at the same position in every array.
 */
package com.dravador.wordfinder;

public class Categories {
	public static enum Category {
		kCategoryAnimals, kCategoryPlants, kCategoryJobs, kCategoryBuildings,
		kCategorySports, kCategoryClothing, kCategoryComputers, kCategoryWeapons, kCategoryBusiness,
		kCategoryAdjectives, kCategoryElements, kCategoryBirds, kCategoryFishes, kCategoryCountryNames,
		kCategoryEmotions, kCategoryWeather, kCategoryMilitary, kCategoryColors,
		kCategoryVehicles, kCategoryMaleNames, kCategoryFemaleNames
	};

	/**
	 * Returns the constant's position in declaration order; null matches nothing and falls through
	 * to 0, the same result as kCategoryAnimals.
	 */
	public static int indexOf(Category category) {
		Category[] categories = Category.values();
		for (int i = 0; i < categories.length; i++) {
			if (category == categories[i]) {
				return i;
			}
		}
		return 0;
	}

	public static int iconResource(Category category) {
		// Rebuilt on every call; with 21 entries for the 21 constants, any found index is in
		// range, e.g. kCategoryJobs at position 2 gives cat_3.
		int[] icons = new int[] {
				R.drawable.cat_1, R.drawable.cat_2, R.drawable.cat_3, R.drawable.cat_4,
				R.drawable.cat_5, R.drawable.cat_6, R.drawable.cat_7, R.drawable.cat_8,
				R.drawable.cat_9, R.drawable.cat_10, R.drawable.cat_11, R.drawable.cat_12,
				R.drawable.cat_13, R.drawable.cat_14, R.drawable.cat_15, R.drawable.cat_16,
				R.drawable.cat_17, R.drawable.cat_18, R.drawable.cat_19, R.drawable.cat_20,
				R.drawable.cat_21, }; 
		Category[] categories = Category.values();
		for (int i = 0; i < categories.length; i++) {
			if (category == categories[i]) {
				return icons[i];
			}
		}
		// Reached only for null; -1 is the value the adapter reads as no icon.
		return -1;
	}

	public static int nameResource(Category category) {
		int[] names = new int[] {
				R.string.cat_animals, R.string.cat_plants, R.string.cat_job,
				R.string.cat_buildings, R.string.cat_sports, R.string.cat_clothing,
				R.string.cat_computers, R.string.cat_food, R.string.cat_business,
				R.string.cat_adjectives, R.string.cat_elements, R.string.cat_birds,
				R.string.cat_fishes, R.string.cat_country_names, R.string.cat_emotions,
				R.string.cat_weather, R.string.cat_military, R.string.cat_colors,
				R.string.cat_vehicles, R.string.cat_male_names, R.string.cat_female_names, };
		Category[] categories = Category.values();
		for (int i = 0; i < categories.length; i++) {
			if (category == categories[i]) {
				return names[i];
			}
		}
		// Null falls back to the first name rather than an error value.
		return R.string.cat_animals;
	}

	public static int puzzleCount(Category category) {
		// Counts in enum order, e.g. kCategoryAnimals 10, kCategoryJobs 18.
		int[] counts = new int[] {
				10, 9, 18, 14, 13, 13, 14, 15, 15, 15, 9, 14, 16, 15, 18, 14, 14, 17, 17, 15, 15 };
		Category[] categories = Category.values();
		for (int i = 0; i < categories.length; i++) {
			if (category == categories[i]) {
				return counts[i];
			}
		}
		return 0;
	}

	public static boolean isFeatured(Category category) {
		if ((category == Category.kCategoryJobs) ||
			(category == Category.kCategoryBuildings) ||
			(category == Category.kCategoryAnimals) ||
			(category == Category.kCategoryPlants) ||
			(category == Category.kCategoryElements)) {
			return true;
		}
		return false;
	}
}
