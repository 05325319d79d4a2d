/*
 * Serializable tracked parameter within a category, with its score and is_tracked flag as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class NutriQuickTrack implements Serializable {

    public String id,category,parameter,parameter_score,is_tracked,created_at,updated_at,deleted_at;

}
