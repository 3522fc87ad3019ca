/*
 * Serializable runner contract exposing only a display name and a runner ID.
 */
package jp.co.telmetia.ouennavi.entity;

import java.io.Serializable;

public interface IRunner extends Serializable {
    String getName();

    String getRunnerId();
}
