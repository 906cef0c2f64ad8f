package app.routing;

import app.reward.RewardDialog;

public interface NavigationNode {

    /** 此节点对应的目标 {@link Class}。 */
    Class<?> getTargetClass();

    /** 父节点。 */
    NavigationNode getParent();

    /** 与此节点关联的 {@link RewardDialog} 数组。 */
    RewardDialog[] getChildren();
}
