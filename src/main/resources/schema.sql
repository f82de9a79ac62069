CREATE TABLE IF NOT EXISTS `user` (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_code VARCHAR(64),
    user_name VARCHAR(128),
    is_deleted INT NOT NULL DEFAULT 0,
    create_by VARCHAR(64),
    create_at DATETIME,
    modify_by VARCHAR(64),
    modify_at DATETIME
);

CREATE TABLE IF NOT EXISTS role (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    role_code VARCHAR(64),
    is_deleted INT NOT NULL DEFAULT 0,
    create_by VARCHAR(64),
    create_at DATETIME,
    modify_by VARCHAR(64),
    modify_at DATETIME
);

CREATE TABLE IF NOT EXISTS permission (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    url VARCHAR(255),
    permission_code VARCHAR(128),
    is_deleted INT NOT NULL DEFAULT 0,
    create_by VARCHAR(64),
    create_at DATETIME,
    modify_by VARCHAR(64),
    modify_at DATETIME
);

CREATE TABLE IF NOT EXISTS user_role (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    create_by VARCHAR(64),
    create_at DATETIME,
    modify_by VARCHAR(64),
    modify_at DATETIME
);

CREATE TABLE IF NOT EXISTS role_permission (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    role_id BIGINT NOT NULL,
    permission_id BIGINT NOT NULL,
    create_by VARCHAR(64),
    create_at DATETIME,
    modify_by VARCHAR(64),
    modify_at DATETIME
);

CREATE TABLE IF NOT EXISTS t1 (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64)
);
