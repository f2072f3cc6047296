package com.torridor.newcode.adapters;

/**
 * Declared as a field type of the module screens; nothing creates it.
 */
public class MultiModuleAdapter {
}
