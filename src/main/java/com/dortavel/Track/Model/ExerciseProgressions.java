/*
 * Adds a level and a qualitative comment, both kept as text, to everything an Exercise holds. The
 * class is package-private.
 */
package com.dortavel.Track.Model;

class ExerciseProgressions extends Exercise
{
    private String level, qualitative_comment;

    @Override
    public String toString() {
        // Prints only the two fields declared here. Nothing inherited from Exercise appears in the
        // output.
        return "ExerciseProgressions{" +
                "level='" + level + '\'' +
                ", qualitative_comment='" + qualitative_comment + '\'' +
                '}';
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getQualitative_comment() {
        return qualitative_comment;
    }

    public void setQualitative_comment(String qualitative_comment) {
        this.qualitative_comment = qualitative_comment;
    }
}
