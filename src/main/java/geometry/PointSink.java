/*
 * Callback contract that receives a circle, an X/Z bounding box and single X/Z points.
 */
package geometry;

public interface PointSink {
    void setCenter(float cx, float cy, float radius);
    void setBounds(float minX, float minZ, float maxX, float maxZ);
    void setPoint(float x, float z);
}
