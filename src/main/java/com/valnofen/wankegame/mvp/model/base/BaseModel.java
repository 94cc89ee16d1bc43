package com.valnofen.wankegame.mvp.model.base;

import java.io.Serializable;

/**
 * Root of the data models.
 */
public class BaseModel implements Serializable {
}
