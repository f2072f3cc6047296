package com.ChapterVitamin.utility;

import com.torridor.newcode.activities.HomeActivity;

import java.util.ArrayList;

/**
 * Lookups over the signed-in user's courses (HomeActivity.courseUtilities) and their modules and
 * materials. Ids compare exactly; a lookup that finds nothing returns null.
 */
public class FlowingCourseUtils {

    public static ModulesUtility getModuleFromCourse(CourseUtility course, String moduleId) {
        int position = indexOfModule(course, moduleId);
        return position < 0 ? null : course.getModulesUtilityArrayList().get(position);
    }

    /** Pager position of the module in the course; 0 (the first module) when it is not there. */
    public static int getModulePosition(CourseUtility course, String moduleId) {
        return Math.max(indexOfModule(course, moduleId), 0);
    }

    private static int indexOfModule(CourseUtility course, String moduleId) {
        for (int i = 0; i < course.getModulesUtilityArrayList().size(); i++) {
            if (course.getModulesUtilityArrayList().get(i).getModule_id().equals(moduleId)) return i;
        }
        return -1;
    }

    /** The quiz materials of all courses and sub-courses, in course and module order. */
    public static ArrayList<MeterialUtility> getAllAssessmentMaterials() {
        ArrayList<MeterialUtility> quizzes = new ArrayList<>();
        for (MeterialUtility material : allMaterials()) {
            if ("QUIZ".equalsIgnoreCase(material.getMaterial_type()) || "MULTIMEDIAQUIZ".equalsIgnoreCase(material.getMaterial_type()))
                quizzes.add(material);
        }
        return quizzes;
    }

    /** A course or sub-course by id. */
    public static CourseUtility getCourseByCourseId(String courseId) {
        return findCourse(allCourses(), courseId);
    }

    /** A top-level course by id (deep links name the top-level course). */
    public static CourseUtility getCourseFromCourseId(String courseId) {
        return findCourse(HomeActivity.courseUtilities, courseId);
    }

    private static CourseUtility findCourse(ArrayList<CourseUtility> courses, String courseId) {
        for (CourseUtility course : courses) {
            if (course.getCourse_id().equals(courseId)) return course;
        }
        return null;
    }

    public static MeterialUtility getMaterialByMaterialId(String materialId) {
        for (MeterialUtility material : allMaterials()) {
            if (material.getMaterial_id().equals(materialId)) return material;
        }
        return null;
    }

    /**
     * Hands the course's module list (loaded for a deep link) to its sub-course subCourseId, so the
     * sub-course shows those modules.
     */
    public static void setModuleListIntoSubCourseList(CourseUtility course, String subCourseId) {
        for (CourseUtility subCourse : course.getSubCourseArrayList()) {
            if (subCourse.getCourse_id().equals(subCourseId)) {
                subCourse.setModulesUtilityArrayList(course.getModulesUtilityArrayList());
            }
        }
    }

    private static ArrayList<CourseUtility> allCourses() {
        ArrayList<CourseUtility> courses = new ArrayList<>();
        for (CourseUtility course : HomeActivity.courseUtilities) {
            courses.add(course);
            courses.addAll(course.getSubCourseArrayList());
        }
        return courses;
    }

    private static ArrayList<MeterialUtility> allMaterials() {
        ArrayList<MeterialUtility> materials = new ArrayList<>();
        for (CourseUtility course : allCourses()) {
            for (ModulesUtility module : course.getModulesUtilityArrayList()) {
                materials.addAll(module.getMeterialUtilityArrayList());
            }
        }
        return materials;
    }
}
